// Stand-in for the shrunk name of SavedStateHandle as the app holds it: b(key) is get(key).
package androidx.lifecycle;

public final class b1_2 {
    public final SavedStateHandle handle;

    public b1_2(SavedStateHandle handle) {
        this.handle = handle;
    }

    public Object b(String key) {
        return handle.get(key);
    }
}

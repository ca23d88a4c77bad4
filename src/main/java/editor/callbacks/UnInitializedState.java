/*
 * Singleton idle state, used as initState's start value and as its reset value; the handler takes
 * no action on it. Every instance is equal, and its text is UnInitializer.
 */
package editor.callbacks;

public final class UnInitializedState extends EditorState {
    public static final UnInitializedState INSTANCE = new UnInitializedState();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnInitializedState)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1673964257;
    }

    public String toString() {
        return "UnInitializer";
    }
}

/*
 * Singleton state that makes the handler show the loading indicator. Every LoadingState counts as
 * equal, with a fixed hash and the text Loading.
 */
package editor.callbacks;

public final class LoadingState extends EditorState {
    public static final LoadingState INSTANCE = new LoadingState();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1668544430;
    }

    public String toString() {
        return "Loading";
    }
}

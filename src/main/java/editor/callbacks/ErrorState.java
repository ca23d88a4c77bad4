/*
 * Failure state for one layer, carrying the throwable that processLayer caught. Two instances are
 * equal when both layerId and error are equal.
 */
package editor.callbacks;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends EditorState {
    public final Throwable error;
    public final int layerId;

    public ErrorState(int layerId, Throwable throwable) {
        this.layerId = layerId;
        this.error = throwable;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) obj;
        if (this.layerId != errorState.layerId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, errorState.error)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Dereferences error, so it needs a non-null throwable. For example, layerId 2 gives 62
        // plus the error's hash.
        return this.error.hashCode() + (Integer.hashCode(this.layerId) * 31);
    }

    public String toString() {
        // Reports the error under the label throwable rather than error.
        return "Error(layerId=" + this.layerId + ", throwable=" + this.error + ")";
    }
}

/*
 * Success state for one layer, carrying the uri that processLayer resolved. Two instances are
 * equal when both layerId and uri are equal.
 */
package editor.callbacks;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessState extends EditorState {
    public final int layerId;
    public final Uri uri;

    /**
     * The constructor takes uri first, then layerId.
     */
    public SuccessState(Uri uri, int layerId) {
        this.layerId = layerId;
        this.uri = uri;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessState)) {
            return false;
        }
        SuccessState successState = (SuccessState) obj;
        if (this.layerId != successState.layerId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, successState.uri)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = Integer.hashCode(this.layerId) * 31;
        Uri currentUri = this.uri;
        // A null uri counts as 0. For example, layerId 3 with no uri hashes to 93.
        return hashCode + (currentUri == null ? 0 : currentUri.hashCode());
    }

    public String toString() {
        return "Success(layerId=" + this.layerId + ", uri=" + this.uri + ")";
    }
}

package app.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import app.progress.ProgressState

/**
 * What the editor view model publishes for the result editor: the bitmaps it loaded, their paths
 * and bounds, the progress, and whether the load is a new result (isLoaded) or a reset (isReset).
 * bitmapPath and imagePath are the opened image and its first mask; newBitmapPath and newMaskPath
 * the files of the bitmaps carried.
 */
data class EditorState(
    @JvmField val bitmap: Bitmap? = null,
    @JvmField val maskBitmap: Bitmap? = null,
    @JvmField val bounds: Rect? = null,
    @JvmField val imagePath: String? = null,
    @JvmField val bitmapPath: String? = null,
    @JvmField val newBitmapPath: String? = null,
    @JvmField val newMaskPath: String? = null,
    @JvmField val progressState: ProgressState? = null,
    @JvmField val isReset: Boolean = false,
    @JvmField val isLoaded: Boolean = false,
    @JvmField val imageUri: String? = null,
    @JvmField val maskUri: String? = null,
) {
    companion object {
        /** copy as Java calls it: bit i of mask set means argument i keeps the value of state. */
        @JvmStatic
        fun copy(
            state: EditorState, bitmap: Bitmap?, maskBitmap: Bitmap?, bounds: Rect?, imagePath: String?,
            bitmapPath: String?, newBitmapPath: String?, newMaskPath: String?, progressState: ProgressState?,
            isReset: Boolean, isLoaded: Boolean, imageUri: String?, maskUri: String?, mask: Int,
        ): EditorState = EditorState(
            if (mask and 1 != 0) state.bitmap else bitmap,
            if (mask and 2 != 0) state.maskBitmap else maskBitmap,
            if (mask and 4 != 0) state.bounds else bounds,
            if (mask and 8 != 0) state.imagePath else imagePath,
            if (mask and 16 != 0) state.bitmapPath else bitmapPath,
            if (mask and 32 != 0) state.newBitmapPath else newBitmapPath,
            if (mask and 64 != 0) state.newMaskPath else newMaskPath,
            if (mask and 128 != 0) state.progressState else progressState,
            if (mask and 256 != 0) state.isReset else isReset,
            if (mask and 512 != 0) state.isLoaded else isLoaded,
            if (mask and 1024 != 0) state.imageUri else imageUri,
            if (mask and 2048 != 0) state.maskUri else maskUri,
        )
    }
}

/*
 * Immutable state of the editor: the current and mask bitmaps, the bounds, the source and new file
 * paths, the load progress, and flags for a reset or a new result. The companion copy lets Java
 * build a changed state in one call, using a bit mask to choose between the old value and the
 * given one for each field.
 */
package app.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import app.progress.ProgressState

/** bitmapPath/imagePath: the opened image and its first mask; isLoaded: a new result; isReset: a reset. */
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
        /** Bit i of mask set: argument i keeps the value of state. */
        @JvmStatic
        fun copy(
            s: EditorState, bitmap: Bitmap?, maskBitmap: Bitmap?, bounds: Rect?, imagePath: String?,
            bitmapPath: String?, newBitmapPath: String?, newMaskPath: String?, progressState: ProgressState?,
            isReset: Boolean, isLoaded: Boolean, imageUri: String?, maskUri: String?, mask: Int,
        ): EditorState {
            // Example: mask 5 (bits 1 and 4) keeps bitmap and bounds from s and takes every other
            // field from the arguments.
            fun <T> k(bit: Int, old: T, new: T) = if (mask and bit != 0) old else new
            // The arguments follow declaration order, so each bit guards the constructor position
            // it matches.
            return EditorState(
                k(1, s.bitmap, bitmap), k(2, s.maskBitmap, maskBitmap), k(4, s.bounds, bounds),
                k(8, s.imagePath, imagePath), k(16, s.bitmapPath, bitmapPath), k(32, s.newBitmapPath, newBitmapPath),
                k(64, s.newMaskPath, newMaskPath), k(128, s.progressState, progressState), k(256, s.isReset, isReset),
                k(512, s.isLoaded, isLoaded), k(1024, s.imageUri, imageUri), k(2048, s.maskUri, maskUri),
            )
        }
    }
}

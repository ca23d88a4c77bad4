/*
 * Immutable state of the result editor: the source and mask bitmaps and their file paths, the
 * bounds, the brush mode, the save result and two further fields. rect, bitmap, menu and resultUri
 * are second names for existing fields; resultUri is the save result's path. The companion copy
 * builds a changed state for Java, with a bit mask choosing the old or new value for each field.
 */
package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import ixvelio.app.remove.data.SaveImageResult

/** The result editor's state (also MainEditorUiModel). */
data class EditorUiState(
    @JvmField val initialBitmap: Bitmap?,
    @JvmField val maskBitmap: Bitmap?,
    @JvmField val bounds: Rect?,
    @JvmField val bitmapPath: String?,
    @JvmField val maskBitmapPath: String?,
    @JvmField val brushMode: BrushMode,
    @JvmField val saveResult: SaveImageResult?,
    @JvmField val isSaved: Boolean,
    @JvmField val counter: Int?,
) {
    val rect: Rect? get() = bounds
    val bitmap: Bitmap? get() = initialBitmap
    val menu: BrushMode get() = brushMode
    val resultUri: String? get() = saveResult?.path

    companion object {
        /** Bit i of mask set: argument i keeps the value of state. */
        @JvmStatic
        fun copy(
            s: EditorUiState, initialBitmap: Bitmap?, maskBitmap: Bitmap?, bounds: Rect?, bitmapPath: String?,
            maskBitmapPath: String?, brushMode: BrushMode?, saveResult: SaveImageResult?, isSaved: Boolean,
            counter: Int?, mask: Int,
        ): EditorUiState {
            fun <T> k(bit: Int, old: T, new: T) = if (mask and bit != 0) old else new
            return EditorUiState(
                k(1, s.initialBitmap, initialBitmap), k(2, s.maskBitmap, maskBitmap), k(4, s.bounds, bounds),
                k(8, s.bitmapPath, bitmapPath), k(16, s.maskBitmapPath, maskBitmapPath),
                brushMode?.takeIf { mask and 32 == 0 } ?: s.brushMode, k(64, s.saveResult, saveResult),
                k(128, s.isSaved, isSaved), k(256, s.counter, counter),
            )
        }
    }
}

enum class BrushMode { ERASE, RESTORE }

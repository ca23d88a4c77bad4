package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import ixvelio.app.remove.data.SaveImageResult

/**
 * The result editor's state (also MainEditorUiModel): the image and mask shown, their bounds and
 * files, the brush mode, and the last save.
 */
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

    /** The selected tab. */
    val menu: BrushMode get() = brushMode

    /** Where the last save went; null while nothing is saved. */
    val resultUri: String? get() = saveResult?.path

    companion object {
        /** copy as Java calls it: bit i of mask set means argument i keeps the value of state. */
        @JvmStatic
        fun copy(
            state: EditorUiState, initialBitmap: Bitmap?, maskBitmap: Bitmap?, bounds: Rect?, bitmapPath: String?,
            maskBitmapPath: String?, brushMode: BrushMode?, saveResult: SaveImageResult?, isSaved: Boolean,
            counter: Int?, mask: Int,
        ): EditorUiState = EditorUiState(
            if (mask and 1 != 0) state.initialBitmap else initialBitmap,
            if (mask and 2 != 0) state.maskBitmap else maskBitmap,
            if (mask and 4 != 0) state.bounds else bounds,
            if (mask and 8 != 0) state.bitmapPath else bitmapPath,
            if (mask and 16 != 0) state.maskBitmapPath else maskBitmapPath,
            if (mask and 32 != 0 || brushMode == null) state.brushMode else brushMode,
            if (mask and 64 != 0) state.saveResult else saveResult,
            if (mask and 128 != 0) state.isSaved else isSaved,
            if (mask and 256 != 0) state.counter else counter,
        )
    }
}

/** The brush: ERASE removes from the mask, RESTORE paints it back. */
enum class BrushMode { ERASE, RESTORE }

package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import media.applyMask

/** The cut-out of source: source with the mask's alpha. Null when the sizes cannot be matched. */
fun processBitmap(source: Bitmap, mask: Bitmap): Bitmap? = applyMask(source, mask)

/** base with overlay drawn into rect (the part of base that the editor showed). */
fun composeBitmaps(base: Bitmap, overlay: Bitmap, rect: Rect): Bitmap? {
    if (rect.isEmpty) return null
    val result = base.copy(Bitmap.Config.ARGB_8888, true) ?: return null
    Canvas(result).drawBitmap(overlay, null, rect, null)
    return result
}

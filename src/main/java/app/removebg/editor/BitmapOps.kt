/*
 * processBitmap delegates masking to applyMask. composeBitmaps scales an overlay into a rect on a
 * mutable ARGB copy of base, or returns null for an empty rect.
 */
package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import media.applyMask

fun processBitmap(source: Bitmap, mask: Bitmap): Bitmap? = applyMask(source, mask)

/** base with overlay drawn into rect. */
fun composeBitmaps(base: Bitmap, overlay: Bitmap, rect: Rect): Bitmap? {
    if (rect.isEmpty) return null
    val result = base.copy(Bitmap.Config.ARGB_8888, true)
    Canvas(result).drawBitmap(overlay, null, rect, null)
    return result
}

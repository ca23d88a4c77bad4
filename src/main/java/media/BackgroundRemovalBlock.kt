/*
 * Cuts an image out by a mask. The coroutine block only calls applyMask, which returns a new
 * bitmap where each pixel of the image keeps the mask's alpha at that spot.
 */
package media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope

class BackgroundRemovalBlock(private val image: Bitmap, private val mask: Bitmap) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = applyMask(image, mask)
}

/** image with the alpha of mask (stretched to it); null if either is recycled. */
fun applyMask(image: Bitmap, mask: Bitmap): Bitmap? {
    if (image.isRecycled || mask.isRecycled) return null
    // A mutable copy is needed because Canvas draws only into mutable bitmaps, and it leaves the
    // caller's image untouched.
    val result = image.copy(Bitmap.Config.ARGB_8888, true)
    // The null source rect takes the whole mask and stretches it to the result, e.g. a 100×100
    // mask over a 400×300 image; DST_IN keeps the image's colour scaled by the mask's alpha.
    Canvas(result).drawBitmap(mask, null, Rect(0, 0, result.width, result.height),
        Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
    return result
}

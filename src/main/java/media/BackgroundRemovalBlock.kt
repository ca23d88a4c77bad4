package media

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/** Applies mask to image: the background (where the mask is clear) becomes transparent. */
class BackgroundRemovalBlock(private val image: Bitmap, private val mask: Bitmap) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = applyMask(image, mask)
}

/** image with the alpha of mask (scaled to the image's size); null if either is recycled. */
fun applyMask(image: Bitmap, mask: Bitmap): Bitmap? {
    if (image.isRecycled || mask.isRecycled) return null
    val width = image.width
    val height = image.height
    val scaledMask = if (mask.width == width && mask.height == height) mask else Bitmap.createScaledBitmap(mask, width, height, false)
    val pixels = IntArray(width * height)
    val alphas = IntArray(width * height)
    image.getPixels(pixels, 0, width, 0, 0, width, height)
    scaledMask.getPixels(alphas, 0, width, 0, 0, width, height)
    for (i in pixels.indices) {
        val alpha = (pixels[i] ushr 24) * (alphas[i] ushr 24) / 255
        pixels[i] = (alpha shl 24) or (pixels[i] and 0xFFFFFF)
    }
    if (scaledMask !== mask) scaledMask.recycle()
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

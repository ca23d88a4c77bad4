// Stand-in for the background-detection model (an on-device segmentation model the app cannot ship
// here). It hands on to nothing: detect returns a full mask, which keeps the whole image as
// foreground, so the brush is what removes the background.
package detection

import android.graphics.Bitmap
import android.graphics.Color

object BackgroundDetector {
    /** The foreground mask of image: opaque where the subject is, clear where the background is. */
    @JvmStatic
    fun detect(image: Bitmap): Bitmap =
        Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
}

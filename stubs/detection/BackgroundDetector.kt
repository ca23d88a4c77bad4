// Stand-in for the background-detection model; hands on to nothing: a full mask (all foreground).
package detection

import android.graphics.Bitmap
import android.graphics.Color

object BackgroundDetector {
    @JvmStatic
    fun detect(image: Bitmap): Bitmap =
        Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
}

package app.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import br.PurchaseTracker
import java.io.File
import java.util.UUID

/** The app's media source: it reads and writes the bitmaps the editors work on. */
class SubscriptionStatus(context: Context) : PurchaseTracker(context) {

    /** Writes bitmap to the app's image folder as name (a new name when null); returns its path, or null on failure. */
    fun saveBitmap(bitmap: Bitmap, name: String? = null, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): String? {
        val dir = File(context.filesDir, "images").apply { mkdirs() }
        val extension = if (format == Bitmap.CompressFormat.JPEG) "jpg" else "png"
        val file = File(dir, "${name ?: UUID.randomUUID().toString()}.$extension")
        val written = runCatching { file.outputStream().use { bitmap.compress(format, 100, it) } }.getOrDefault(false)
        return if (written) file.absolutePath else null
    }

    /** The bitmap of the file at path, mutable; null if it cannot be read. */
    fun loadBitmap(path: String): Bitmap? =
        BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inMutable = true })

    companion object {
        /** saveBitmap as Java calls it: bit i of mask set means argument i takes its default. */
        @JvmStatic
        fun saveBitmap(status: SubscriptionStatus, bitmap: Bitmap, name: String?, format: Bitmap.CompressFormat?, mask: Int): String? =
            status.saveBitmap(
                bitmap,
                if (mask and 2 != 0) null else name,
                if (mask and 4 != 0 || format == null) Bitmap.CompressFormat.PNG else format,
            )
    }
}

// Stand-in for the stock-photo service; hands on to nothing: it lists the placeholder photos the app
// ships in assets/stock, each with its pixel size.
package stock

import android.content.Context
import android.graphics.BitmapFactory
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

object StockPhotoService {
    private const val FOLDER = "stock"

    fun photos(context: Context): List<StockPhotoItem> = context.assets.list(FOLDER).orEmpty().sorted().map { name ->
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.assets.open("$FOLDER/$name").use { BitmapFactory.decodeStream(it, null, size) }
        StockPhotoItem("file:///android_asset/$FOLDER/$name", size.outWidth, size.outHeight)
    }
}

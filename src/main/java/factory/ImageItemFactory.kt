package factory

import androidx.core.net.toUri
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import layers.TransformInfo

object ImageItemFactory {
    /** An image layer of the photo, centred at half the canvas width; null without a url. */
    fun create(item: StockPhotoItem, aspectRatio: AspectRatio, layerId: Int): EditorMenuImageItem? {
        val uri = (item.url ?: return null).toUri()
        val h = if (item.width > 0) 0.5f * item.height / item.width * aspectRatio.width / aspectRatio.height else 0.5f
        val info = TransformInfo(0.25f, (1f - h) / 2, 0.5f, h, 0f, item.width, item.height, aspectRatio.width)
        return EditorMenuImageItem(layerId, uri, uri.lastPathSegment, info)
    }
}

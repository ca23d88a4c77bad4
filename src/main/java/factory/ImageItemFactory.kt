package factory

import androidx.core.net.toUri
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import layers.TransformInfo

object ImageItemFactory {
    /** An image layer showing the photo, centred on the canvas at half its width; null without a url. */
    fun create(item: StockPhotoItem, aspectRatio: AspectRatio, layerId: Int): EditorMenuImageItem? {
        val url = item.url ?: return null
        val width = 0.5f
        val height = if (item.width > 0) width * item.height / item.width * aspectRatio.width / aspectRatio.height else width
        return EditorMenuImageItem(
            layerId = layerId,
            uri = url.toUri(),
            title = url.toUri().lastPathSegment,
            transformInfo = TransformInfo(
                x = (1f - width) / 2,
                y = (1f - height) / 2,
                width = width,
                height = height,
                imageWidth = item.width,
                imageHeight = item.height,
                aspectWidth = aspectRatio.width,
            ),
        )
    }
}

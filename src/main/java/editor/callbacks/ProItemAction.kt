package editor.callbacks

import androidx.core.net.toUri
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/** A pro-only shape held for the paywall's RESULT_OK: hubId 0 adds it as a layer, others load it by uri. */
class ProItemAction(private val activity: LayerEditorActivity, private val stockPhotoItem: ImageGraphicShape, private val hubId: Int) : () -> Unit {
    override fun invoke() {
        if (hubId == 0) activity.addShapeLayer(stockPhotoItem)
        else activity.loadUri(stockPhotoItem.getResizePath(activity.aspectRatio.width, activity.aspectRatio.height).toUri())
    }
}

/*
 * Receives activity results and fragment results for LayerEditorActivity, and chooses its
 * behaviour by actionId. For activity results, id 0 runs and clears the activity's pending action
 * after RESULT_OK. Id 1 turns a RemovedImageData into either a replacement for the selected image
 * layer or a new layer. Any other id applies a resize result. For fragment results, both branches
 * first refresh the menu and then read the "data" parcelable. Id 3 sends stock photos, URIs and
 * shapes into layers or into background removal, and any other id reduces the item to a URI and
 * loads it. Pro-only shapes for non-pro users are stored as a ProItemAction in pendingAction,
 * which is the value the id 0 activity-result path later invokes.
 */
package editor.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.net.toUri
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.facebook.appevents.UiHelpers
import events.ResizeEvent
import factory.ImageItemFactory
import d9.ContextHelper
import kotlinx.coroutines.launch
import layers.EditHistory
import premium.ProManager
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * Only actionId picks the branch. For example, an instance built with id 3 takes the resize branch
 * in onActivityResult but the stock/Uri/shape branch in onFragmentResult.
 */
class EditorResultCallback(
    private val activity: LayerEditorActivity,
    private val actionId: Int
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        when (actionId) {
            0 -> {
                // The action is invoked first and then cleared, so it runs at most once. A
                // cancelled result leaves it stored.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.pendingAction?.invoke()
                    activity.pendingAction = null
                }
            }
            1 -> {
                // A missing intent or a missing "data" extra ends the handling silently.
                val data = result.data ?: return
                val removedImageData = data.getParcelableExtra<RemovedImageData>("data") ?: return
                val selectedLayerId = activity.selectedLayerId
                // With a layer selected, the new image replaces that layer. Without a selection,
                // the image is added as a new layer.
                if (selectedLayerId != null) {
                    val layerItem = activity.findLayerItem(selectedLayerId)
                    // If the selected layer is not an image layer, the result is dropped. It is
                    // not added as a new layer.
                    val entry = layerItem as? EditorMenuImageItem ?: return
                    val stockPhotoItem = UiHelpers.stockPhotoItemOf(removedImageData, activity.aspectRatio)
                    val imageItem = ImageItemFactory.create(
                        stockPhotoItem,
                        activity.aspectRatio,
                        entry.layerId
                    ) ?: return
                    // The copy keeps the entry's layerId and its other transform fields. It takes
                    // the uri, title, image width and height, and aspectWidth from the freshly
                    // built item. It also forces the layer to be locked, visible and unflipped,
                    // and clears its tag and filter.
                    val updatedItem = entry.copy(
                        uri = imageItem.uri,
                        title = imageItem.title,
                        transformInfo = entry.transformInfo.copy(
                            imageWidth = imageItem.transformInfo.imageWidth,
                            aspectWidth = imageItem.transformInfo.aspectWidth,
                            imageHeight = imageItem.transformInfo.imageHeight
                        ),
                        isLocked = true,
                        isHidden = false,
                        tag = null,
                        isFlipped = false,
                        filter = null
                    )
                    activity.replaceLayer(entry, updatedItem, true)
                } else {
                    val stockItem = UiHelpers.stockPhotoItemOf(removedImageData, activity.aspectRatio)
                    // createLayer may return null, and in that case nothing is added to the
                    // canvas.
                    activity.createLayer(stockItem)?.let { newLayer ->
                        activity.addLayerToCanvas(newLayer, true, true)
                    }
                }
            }

            else -> {
                val data = result.data ?: return
                val resizeResult = data.getParcelableExtra<ResizeActivity.ResizeResult>("data") ?: return
                // The resize is applied before the ResizeEvent is posted, so anything handling the
                // event sees the new size already in place.
                activity.applyResize(resizeResult)
                activity.postEvent(ResizeEvent(resizeResult))
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: android.os.Bundle) {
        when (actionId) {
            3 -> {
                val menu = activity.menuBinding.menuLayout
                val controller = menu.controller
                // The menu is refreshed before the bundle is read, so it is refreshed even when
                // the bundle carries no usable data.
                EditorMenuLayout.refresh(
                    controller = controller,
                    editorMenuLayout = menu,
                    edits = EditHistory
                )
                @Suppress("DEPRECATION")
                val data = bundle.getParcelable<Parcelable>("data") ?: return
                // A parcelable of any other type is ignored.
                when (data) {
                    is StockPhotoItem -> {
                        val selectedLayerId = activity.selectedLayerId
                        if (selectedLayerId != null) {
                            val layerItem = activity.findLayerItem(selectedLayerId)
                            val imageItem = layerItem as? EditorMenuImageItem ?: return
                            // Adding a stock photo is launched in lifecycleScope. It does not
                            // finish before this method returns.
                            activity.lifecycleScope.launch {
                                activity.addStockPhotoToLayer(data, imageItem)
                            }
                        } else {
                            activity.lifecycleScope.launch {
                                activity.addStockPhotoToCanvas(data)
                            }
                        }
                    }
                    is Uri -> {
                        // The Uri becomes the intent data, and FROM_EDITOR marks the launch as
                        // coming from the editor. The outcome arrives through whatever callback is
                        // registered with removeBackgroundLauncher.
                        activity.removeBackgroundLauncher.launch(
                            Intent(
                                activity,
                                DetectAndRemoveBackgroundActivity::class.java
                            ).setData(data)
                                .putExtra("FROM_EDITOR", true)
                        )
                    }
                    is ImageGraphicShape -> {
                        // A shape that needs pro, opened by a non-pro user, is not added here. It
                        // is stored with hubId 0 and the pro dialog is shown. Otherwise the shape
                        // becomes a layer at once.
                        if (ContextHelper.requiresPro(data.requiredPro) && !ProManager.isPro()) {
                            activity.pendingAction = ProItemAction(
                                activity = activity,
                                stockPhotoItem = data,
                                hubId = 0
                            )
                            activity.showProDialog("snap_bg_editor_pro_item")
                        } else {
                            activity.addShapeLayer(data)
                        }
                    }
                }
            }

            else -> {
                val menu = activity.menuBinding.menuLayout
                val controller = menu.controller
                EditorMenuLayout.refresh(
                    controller = controller,
                    editorMenuLayout = menu,
                    edits = EditHistory
                )
                @Suppress("DEPRECATION")
                val data = bundle.getParcelable<Parcelable>("data") ?: return
                // All accepted types are reduced to one Uri. For example, a StockPhotoItem whose
                // url is null returns early, and nothing is loaded.
                val uri = when (data) {
                    is Uri -> data
                    is StockPhotoItem -> {
                        data.url?.toUri() ?: return
                    }
                    is ImageGraphicShape -> {
                        if (ContextHelper.requiresPro(data.requiredPro) && !ProManager.isPro()) {
                            // This is the same pro gate as in the id 3 branch, but with hubId 1.
                            // The return skips loadUri until the pending action runs.
                            activity.pendingAction = ProItemAction(
                                activity = activity,
                                stockPhotoItem = data,
                                hubId = 1
                            )
                            activity.showProDialog("snap_bg_editor_pro_item")
                            return
                        }
                        // The shape path is requested at the canvas aspect ratio's width and
                        // height, then converted to a Uri.
                        val path = data.getResizePath(
                            activity.aspectRatio.width,
                            activity.aspectRatio.height
                        )
                        path.toUri()
                    }
                    else -> return
                }
                activity.loadUri(uri)
            }
        }
    }
}

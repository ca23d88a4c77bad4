package ixvelio.app.remove.melvovan.screen.editor.main

import android.graphics.Bitmap
import android.graphics.Canvas
import app.data.SubscriptionStatus
import editor.callbacks.SaveGalleryUiModel
import ixvelio.app.remove.data.SaveImageResult
import org.koin.android.ext.android.get

/**
 * Renders the canvas's layers at the canvas size, writes the image where the app saves images and
 * sets saveGalleryState with the result, then runs the save action; the editor never asks for a
 * rewarded ad first.
 */
class SaveHandler(private val editor: LayerEditorActivity) {
    fun execute(action: () -> Unit, showAd: Boolean) {
        val canvas = editor.previewView.layerContainerView
        val size = editor.aspectRatio
        val image = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        canvas.draw(Canvas(image).apply { scale(size.width / canvas.width.toFloat(), size.height / canvas.height.toFloat()) })
        val path = editor.get<SubscriptionStatus>().saveBitmap(image)
        editor.getViewModel().saveGalleryState.value = SaveGalleryUiModel(path?.let(::SaveImageResult), path != null)
        action()
    }
}

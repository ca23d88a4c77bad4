package app.removebg.editor

import android.graphics.Bitmap

/** Each new source image asks the editor view for its working bitmap. */
class BitmapCollector(private val viewModel: RemoveBackgroundEditorViewModel) : suspend (Bitmap) -> Unit {
    override suspend fun invoke(bitmap: Bitmap) {
        viewModel.requestBitmap()
    }
}

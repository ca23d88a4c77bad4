/*
 * On each collected bitmap, calls the editor view model's requestBitmap and ignores the bitmap
 * itself.
 */
package app.removebg.editor

import android.graphics.Bitmap

class BitmapCollector(private val viewModel: RemoveBackgroundEditorViewModel) : suspend (Bitmap) -> Unit {
    override suspend fun invoke(bitmap: Bitmap) {
        viewModel.requestBitmap()
    }
}

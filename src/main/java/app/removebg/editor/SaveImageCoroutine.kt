/*
 * Runs background removal and the PNG save on the IO dispatcher, then records the outcome in the
 * editor state. Progress is shown before the work and cleared on every path past the initial-image
 * check.
 */
package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import media.BackgroundRemovalBlock
import media.SaveBitmapBlock
import kotlinx.coroutines.Dispatchers

// Removes the background of the current image with the given bitmap and saves the result as PNG.
class SaveImageCoroutine(
    private val viewModel: RemoveBackgroundEditorViewModel,
    private val sourceBitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Without an initial image, nothing starts: no progress is shown and no bitmap is
        // recycled.
        val initialBitmap = viewModel.editorState.value.initialBitmap ?: return Unit

        RemoveBackgroundEditorViewModel.showProgress(viewModel)

        val resultBitmap =
            withContext(Dispatchers.IO, BackgroundRemovalBlock(initialBitmap, sourceBitmap))

        if (resultBitmap == null) {
            RemoveBackgroundEditorViewModel.clearProgress(viewModel)
            // A failed removal clears progress and then hands ProcessingError with 1400 to
            // delayTimeout.
            viewModel.delayTimeout(1400, ProcessingError)
            return Unit
        }

        val saveResult = withContext(
            Dispatchers.IO,
            SaveBitmapBlock(viewModel.mediaSource, resultBitmap, Bitmap.CompressFormat.PNG)
        )

        if (saveResult == null) {
            viewModel.delayTimeout(1400, ProcessingError)
        } else {
            // saveResult and isSaved are set in a single update, so a collector never sees one
            // without the other.
            viewModel.editorState.update { it.copy(saveResult = saveResult, isSaved = true) }
            viewModel.logAction("remove_background")
        }

        // Both bitmaps are recycled after any save attempt, so callers must not use sourceBitmap
        // after passing it here.
        resultBitmap.recycle()
        sourceBitmap.recycle()
        RemoveBackgroundEditorViewModel.clearProgress(viewModel)
        return Unit
    }
}

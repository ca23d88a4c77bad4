/*
 * Runs processBitmap on Dispatchers.IO with the editor's current bitmap and the incoming one, then
 * saves the output into processedImagePath. If there is no current bitmap, it returns before
 * showing progress.
 */
package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.withContext
import app.removebg.editor.RemoveBackgroundEditorViewModel as RemoveBackgroundEditorFragment
import kotlinx.coroutines.Dispatchers

suspend fun processResultBitmap(removeBackgroundEditorFragment: RemoveBackgroundEditorFragment, bitmap: Bitmap) {
    val sourceBitmap = removeBackgroundEditorFragment.editorState.value.bitmap ?: return
    removeBackgroundEditorFragment.showProgress()
    val bitmap2 = withContext(Dispatchers.IO) {
        processBitmap(sourceBitmap, bitmap)
    }
    if (bitmap2 == null) {
        removeBackgroundEditorFragment.clearProgress()
        removeBackgroundEditorFragment.delayedState(1400, PaywallState.Idle)
        return
    }
    removeBackgroundEditorFragment.processedImagePath.value = removeBackgroundEditorFragment.mediaSource.saveBitmap(bitmap2)
    // Only the incoming and processed bitmaps are recycled here, and the source bitmap stays with
    // editorState.
    bitmap.recycle()
    bitmap2.recycle()
    removeBackgroundEditorFragment.clearProgress()
}

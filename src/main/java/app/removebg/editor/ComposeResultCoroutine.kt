/*
 * Builds the final result image and publishes its saved form to pendingState while the progress
 * indicator is up. With a crop rect and a current image path, it loads the original, composes the
 * incoming bitmap onto it on Dispatchers.IO and saves the composite. If either value is missing,
 * it saves the incoming bitmap unchanged.
 */
package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.withContext
import app.removebg.editor.RemoveBackgroundEditorViewModel as RemoveBackgroundEditorFragment
import kotlinx.coroutines.Dispatchers

suspend fun composeResult(removeBackgroundEditorFragment: RemoveBackgroundEditorFragment, bitmap: Bitmap) {
    removeBackgroundEditorFragment.showProgress()
    val rect = removeBackgroundEditorFragment.editorState.value.rect

    val imagePath = removeBackgroundEditorFragment.currentImagePath

    val mediaSource = removeBackgroundEditorFragment.mediaSource
    val pendingState = removeBackgroundEditorFragment.pendingState

    if (rect == null || imagePath == null) {
        pendingState.value = mediaSource.saveBitmap(bitmap)
        bitmap.recycle()
        removeBackgroundEditorFragment.clearProgress()
        return
    }

    val bitmap3 = mediaSource.loadBitmap(imagePath)

    // A failed load leaves pendingState untouched. Every exit path recycles the bitmaps it holds
    // and calls clearProgress.
    if (bitmap3 == null) {
        bitmap.recycle()
        removeBackgroundEditorFragment.clearProgress()
        return
    }

    val bitmap2 = withContext(Dispatchers.IO) {
        composeBitmaps(bitmap3, bitmap, rect)
    }

    if (bitmap2 == null) {
        bitmap3.recycle()
        bitmap.recycle()
        removeBackgroundEditorFragment.clearProgress()
        return
    }

    val result = mediaSource.saveBitmap(bitmap2)

    pendingState.value = result
    bitmap2.recycle()
    bitmap3.recycle()
    bitmap.recycle()
    removeBackgroundEditorFragment.clearProgress()
}

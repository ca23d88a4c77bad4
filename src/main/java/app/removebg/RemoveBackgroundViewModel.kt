/*
 * Holds the editor's state for one opened image. onInit reads the image path from the saved-state
 * handle and loads the image off the main thread. It takes the mask from the mask path; when none
 * is given, it detects a mask and saves it to a file. It then publishes the image, mask and paths;
 * a failure sets errorState to ProcessingError instead. Later, load swaps in other bitmap and mask
 * files: it first marks progress, then clears it along with the new bitmaps. loadResult runs load
 * for a new result.
 */
package app.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SubscriptionStatus
import app.progress.ProgressState
import app.removebg.editor.PaywallState
import app.removebg.editor.ProcessingError
import common.RemoveBackgroundMainEditorEvent
import detection.BackgroundDetector
import ixvelio.app.remove.screen.base.ErrorState
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

data class RemoveBackgroundUiState(
    val brushSize: Int = 80,
    val imageUri: String? = null,
    val maskUri: String? = null,
    val layers: List<Int>? = null,
    val metadata: String? = null,
)

/** Loads the opened image ("image_path") and its mask ("mask_path", else detected), then results and snapshots. */
class RemoveBackgroundViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mediaSource: SubscriptionStatus,
) : ViewModel() {

    @JvmField
    val editorState: MutableStateFlow<EditorState> = MutableStateFlow(EditorState())

    val uiState = MutableStateFlow(RemoveBackgroundUiState())

    val bitmaps = MutableStateFlow<Bitmap?>(null)

    val events: Flow<RemoveBackgroundMainEditorEvent> = emptyFlow()

    val errorState = MutableStateFlow<ErrorState>(PaywallState.Idle)

    fun onInit() {
        // A set bitmapPath means the image was already published, so repeated calls do nothing.
        if (editorState.value.bitmapPath != null) return
        errorState.value = PaywallState.Idle
        // Without an image path nothing loads, and errorState stays Idle.
        val imagePath = savedStateHandle.get<String>(KEY_IMAGE_PATH) ?: return
        viewModelScope.launch {
            val image = withContext(Dispatchers.IO) { mediaSource.loadBitmap(imagePath) }
            val maskPath = savedStateHandle.get<String>(KEY_MASK_PATH)
                ?: image?.let { withContext(Dispatchers.IO) { mediaSource.saveBitmap(BackgroundDetector.detect(it)) } }
            val mask = maskPath?.let { withContext(Dispatchers.IO) { mediaSource.loadBitmap(it) } }
            // A missing image, a failed save of the detected mask and an unreadable mask all end
            // here.
            if (image == null || mask == null) {
                errorState.value = ProcessingError
                return@launch
            }
            uiState.update { it.copy(imageUri = Uri.fromFile(File(imagePath)).toString(), maskUri = Uri.fromFile(File(maskPath)).toString()) }
            // A partial update: the first images start no history entry.
            editorState.value = EditorState(image, mask, null, maskPath, imagePath, imagePath, maskPath)
            bitmaps.value = image
        }
    }

    /** reset: a reset; loaded: a new result; else an undo or redo. */
    suspend fun load(bitmapPath: String?, maskPath: String?, bounds: Rect?, reset: Boolean, loaded: Boolean) {
        // Progress 0 marks loading with no percentage while the files are read.
        editorState.update { it.copy(progressState = ProgressState(0)) }
        val bitmap = withContext(Dispatchers.IO) { bitmapPath?.let(mediaSource::loadBitmap) }
        val mask = withContext(Dispatchers.IO) { maskPath?.let(mediaSource::loadBitmap) }
        // A null path gives a null bitmap, which replaces the current one.
        editorState.update {
            it.copy(bitmap, mask, bounds, newBitmapPath = bitmapPath, newMaskPath = maskPath, progressState = null, isReset = reset, isLoaded = loaded)
        }
    }

    fun loadResult(bitmapPath: String?, maskPath: String) {
        // Runs in the view model scope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { load(bitmapPath, maskPath, null, reset = false, loaded = true) }
    }

    companion object {
        const val KEY_IMAGE_PATH = "image_path"
        const val KEY_MASK_PATH = "mask_path"
    }
}

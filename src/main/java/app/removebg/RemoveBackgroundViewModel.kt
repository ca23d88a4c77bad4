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

/** What the result editor's screen shows of the opened image. */
data class RemoveBackgroundUiState(
    val brushSize: Int = 80,
    val imageUri: String? = null,
    val maskUri: String? = null,
    val layers: List<Int>? = null,
    val metadata: String? = null,
)

/**
 * Loads the images of the result editor (also canvas.RemoveBackgroundViewModel): the opened image
 * (argument "image_path") and its mask ("mask_path", else the background detection's), then the
 * results and snapshots the editor asks for, published on editorState.
 */
class RemoveBackgroundViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mediaSource: SubscriptionStatus,
) : ViewModel() {

    @JvmField
    val editorState: on.c2_2<EditorState> = on.p1_2.c(EditorState())

    val uiState = MutableStateFlow(RemoveBackgroundUiState())

    /** The source image, once loaded. */
    val bitmaps = MutableStateFlow<Bitmap?>(null)

    /** Nothing in this view model sends events of its own. */
    val events: Flow<RemoveBackgroundMainEditorEvent> = emptyFlow()

    val errorState = MutableStateFlow<ErrorState>(PaywallState.Idle)

    /** Loads the opened image and its first mask, once. */
    fun onInit() {
        if (editorState.value.bitmapPath != null) return
        val imagePath = savedStateHandle.get<String>(KEY_IMAGE_PATH) ?: return
        viewModelScope.launch {
            editorState.update { it.copy(progressState = ProgressState(0)) }
            val loaded = withContext(ln.n0_2.b) {
                val image = mediaSource.loadBitmap(imagePath) ?: return@withContext null
                val maskPath = savedStateHandle.get<String>(KEY_MASK_PATH)
                    ?: mediaSource.saveBitmap(BackgroundDetector.detect(image))
                    ?: return@withContext null
                val mask = mediaSource.loadBitmap(maskPath) ?: return@withContext null
                Triple(image, mask, maskPath)
            }
            if (loaded == null) {
                editorState.update { it.copy(progressState = null) }
                errorState.value = ProcessingError
                return@launch
            }
            val (image, mask, maskPath) = loaded
            val imageUri = Uri.fromFile(File(imagePath)).toString()
            val maskUri = Uri.fromFile(File(maskPath)).toString()
            uiState.update { it.copy(imageUri = imageUri, maskUri = maskUri) }
            // The first images are applied as a partial update, so they start no history entry.
            editorState.value = EditorState(
                bitmap = image, maskBitmap = mask, imagePath = maskPath, bitmapPath = imagePath,
                newBitmapPath = imagePath, newMaskPath = maskPath, imageUri = imageUri, maskUri = maskUri,
            )
            bitmaps.value = image
        }
    }

    /**
     * Loads bitmapPath and maskPath: a reset when reset is true, a new result when loaded is true,
     * else a partial update (an undo or redo).
     */
    suspend fun load(bitmapPath: String?, maskPath: String?, bounds: Rect?, reset: Boolean, loaded: Boolean) {
        editorState.update { it.copy(progressState = ProgressState(0)) }
        val images = withContext(ln.n0_2.b) {
            Pair(bitmapPath?.let(mediaSource::loadBitmap), maskPath?.let(mediaSource::loadBitmap))
        }
        editorState.update {
            it.copy(
                bitmap = images.first, maskBitmap = images.second, bounds = bounds,
                newBitmapPath = bitmapPath, newMaskPath = maskPath, progressState = null,
                isReset = reset, isLoaded = loaded,
            )
        }
    }

    /** A new result: the mask at maskPath over the image at bitmapPath. */
    fun loadResult(bitmapPath: String?, maskPath: String) {
        viewModelScope.launch { load(bitmapPath, maskPath, null, reset = false, loaded = true) }
    }

    companion object {
        const val KEY_IMAGE_PATH = "image_path"
        const val KEY_MASK_PATH = "mask_path"
    }
}

package app.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The editor image's state before anything is loaded. */
class InitialState

/** The editor image at path is being read. */
class LoadingImageState(@JvmField val path: String)

/** The editor image at path, read. */
class ImageLoadedState(@JvmField val path: String, @JvmField val bitmap: Bitmap)

/** The editor image at path could not be read. */
class ImageLoadFailedState(@JvmField val path: String)

/** Where the editor keeps the image it works on. */
const val EDITOR_IMAGE = "editor_image.png"

/** Started from the constructor: the editor opens with its working image. */
class InitialLoad(private val viewModel: ImageEditorViewModel, completion: lk.f_2<*>?) : suspend (ln.d0_2) -> Unit {
    override suspend fun invoke(scope: ln.d0_2) {
        viewModel.lastPath = File(viewModel.context.cacheDir, EDITOR_IMAGE).path
        LoadEditorImageTask(viewModel, null).invoke(scope)
    }
}

/** Reads the image at lastPath into uiState. */
class LoadEditorImageTask(private val viewModel: ImageEditorViewModel, completion: lk.f_2<*>?) : suspend (ln.d0_2) -> Unit {
    override suspend fun invoke(scope: ln.d0_2) {
        val path = viewModel.lastPath ?: return
        viewModel.uiState.value = LoadingImageState(path)
        val bitmap: Bitmap? = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
        viewModel.uiState.value = if (bitmap != null) ImageLoadedState(path, bitmap) else ImageLoadFailedState(path)
    }
}

/** Follows uiState: a path is pending while it loads, and loading is true while any path is pending. */
class ObserveImageTask(private val viewModel: ImageEditorViewModel, completion: lk.f_2<*>?) : suspend (ln.d0_2) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: ln.d0_2) {
        viewModel.stateHolder.collect { state ->
            val pending = viewModel.pendingRequests as MutableMap<String, Any>
            when (state) {
                is LoadingImageState -> pending[state.path] = state
                is ImageLoadedState -> pending.remove(state.path)
                is ImageLoadFailedState -> pending.remove(state.path)
            }
            viewModel.loading = pending.isNotEmpty()
        }
    }
}

/** Starts over from the initial state and reads lastPath again. */
class ReloadTask(private val viewModel: ImageEditorViewModel, completion: lk.f_2<*>?) : suspend (ln.d0_2) -> Unit {
    override suspend fun invoke(scope: ln.d0_2) {
        viewModel.uiState.value = InitialState()
        LoadEditorImageTask(viewModel, null).invoke(scope)
    }
}

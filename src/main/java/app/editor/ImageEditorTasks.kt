/*
 * Coroutine bodies that drive the image editor view model's loading state. InitialLoad points
 * lastPath at a fixed file in the cache directory and then loads it. LoadEditorImageTask publishes
 * a loading state and then the decoded bitmap to uiState. ReloadTask resets uiState and reloads
 * the same path. ObserveImageTask tracks the paths still loading, so the loading flag stays true
 * while any load is unfinished.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitialState
class LoadingImageState(val path: String)
/** bitmap is null when the image could not be read. */
class ImageLoadedState(val path: String, val bitmap: Bitmap?)

const val EDITOR_IMAGE = "editor_image.png"

class InitialLoad(private val vm: ImageEditorViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.lastPath = File(vm.context.cacheDir, EDITOR_IMAGE).path
        LoadEditorImageTask(vm, null).invoke(scope)
    }
}

class LoadEditorImageTask(private val vm: ImageEditorViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no path set, nothing is published and the state stays as it was.
        val path = vm.lastPath ?: return
        vm.uiState.value = LoadingImageState(path)
        vm.uiState.value = ImageLoadedState(path, withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) })
    }
}

class ObserveImageTask(private val vm: ImageEditorViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        vm.stateHolder.collect { state ->
            val pending = vm.pendingRequests as MutableMap<String, Any>
            if (state is LoadingImageState) pending[state.path] = state
            if (state is ImageLoadedState) pending.remove(state.path)
            // Example: loading a and then b leaves two entries; a's result removes one, so loading
            // stays true until b's result arrives.
            vm.loading = pending.isNotEmpty()
        }
    }
}

class ReloadTask(private val vm: ImageEditorViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.uiState.value = InitialState()
        LoadEditorImageTask(vm, null).invoke(scope)
    }
}

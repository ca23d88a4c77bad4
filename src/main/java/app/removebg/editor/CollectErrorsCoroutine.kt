package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Passes errors of the main view model to the fragment's error handler.
class CollectErrorsCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Kind 0 routes to handleError, and collectLatest cancels any unfinished handling when a
        // newer error arrives.
        fragment.mainViewModel.errorState.collectLatest(MainEditorStateFunction(fragment, 0))
    }
}

package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Passes errors of the editor view model to the fragment's error handler.
class CollectUiCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Kind 1 also routes to handleError, and a newer editor error cancels handling of the
        // previous one.
        fragment.editorViewModel.errorState.collectLatest(MainEditorStateFunction(fragment, 1))
    }
}

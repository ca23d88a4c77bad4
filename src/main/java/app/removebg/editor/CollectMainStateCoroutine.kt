/*
 * Runs the main view model's editor state into the fragment's shared collector; the scope it
 * receives is not used.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Updates the editor UI from the main view model's state.
class CollectMainStateCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Kind 2 selects the branch of MainEditorStateFunction that updates the UI, not the error
        // branches taken for 0 and 1.
        fragment.mainViewModel.editorState.collectLatest(MainEditorStateFunction(fragment, 2))
    }
}

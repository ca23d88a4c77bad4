/*
 * Sends each value of the editor view model's editorState flow to an EditorStateCollector built
 * for the fragment; the scope it receives is unused.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Collects the editor view model's state.
class CollectStateCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast lets collectLatest pass each value untyped; a newer state cancels the collector
        // still running for the previous one.
        fragment.editorViewModel.editorState.collectLatest(EditorStateCollector(fragment, null) as suspend (Any?) -> Unit)
    }
}

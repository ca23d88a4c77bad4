/*
 * Sends each value of the main view model's resultState flow to a BitmapResultCollector built for
 * the fragment; the scope it receives is unused.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Collects the main view model's result state.
class CollectTertiaryStateCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast lets collectLatest pass each value untyped; a newer result cancels the
        // collector still running for the previous one.
        fragment.mainViewModel.resultState.collectLatest(BitmapResultCollector(fragment, null) as suspend (Any?) -> Unit)
    }
}

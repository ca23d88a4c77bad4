/*
 * Sends each value of the main view model's errorMessage flow to an ImageLoadCollector built for
 * the fragment; the scope it receives is unused.
 */
package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Collects the main view model's error message state.
class CollectSecondaryStateCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast lets collectLatest pass each value untyped; a newer message cancels the
        // collector still running for the previous one.
        fragment.mainViewModel.errorMessage.collectLatest(ImageLoadCollector(fragment, null) as suspend (Any?) -> Unit)
    }
}

package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Collects the progress state; the collector also gets the launching scope.
class CollectEventsCoroutine(private val fragment: RemoveBackgroundMainEditorFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The launching scope is handed on, and work started in it is not cancelled when
        // collectLatest moves to a newer value.
        fragment.mainViewModel.progressState.collectLatest(ProgressStateCollector(scope, fragment, null) as suspend (Any?) -> Unit)
    }
}

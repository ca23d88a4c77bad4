/*
 * Passes each pendingState value to an EventCollector. collectLatest cancels the handling of a
 * value that is still running when a newer one arrives.
 */
package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

suspend fun observeEditorState(removeBackgroundMainEditorFragment: RemoveBackgroundMainEditorFragment) {
    removeBackgroundMainEditorFragment.mainViewModel.pendingState.collectLatest(EventCollector(removeBackgroundMainEditorFragment))
}

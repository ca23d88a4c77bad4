/*
 * When a mask path arrives, clears the main view model's pending state and loads that mask as a
 * new result over the current bitmap path. A null path is ignored.
 */
package app.removebg.editor

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** A crop's composed mask: loaded once as a new result. */
class EventCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (String?) -> Unit {
    override suspend fun invoke(maskPath: String?) {
        if (maskPath == null) return
        val viewModel = fragment.mainViewModel
        viewModel.pendingState.value = null
        fragment.editorViewModel.loadResult(viewModel.editorState.value.bitmapPath, maskPath)
    }
}

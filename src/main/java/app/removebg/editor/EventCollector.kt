package app.removebg.editor

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * A composed mask (the crop's result) waiting in pendingState: it is taken once and loaded into the
 * editor as a new result with the current image.
 */
class EventCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (String?) -> Unit {
    override suspend fun invoke(maskPath: String?) {
        if (maskPath == null) return
        val viewModel = fragment.mainViewModel
        viewModel.pendingState.value = null
        fragment.editorViewModel.loadResult(viewModel.editorState.value.bitmapPath, maskPath)
    }
}

/*
 * Collects both error flows and the main editor state, with the kind fixed by the coroutine that
 * collects. Errors go to the fragment's static handleError. UI states are applied to the binding's
 * editor view and save button. A saved state also updates the save counters and resets its own
 * flag.
 */
package app.removebg.editor

import app.actions.ActionsActivity
import app.ui.feedback.SaveButtonState
import core.AppEnv
import d9.ContextHelper
import kotlinx.coroutines.flow.update
import prefs.AppPreferences as Prefs
import ixvelio.app.remove.screen.base.ErrorState
import app.removebg.editor.EditorUiState as MainEditorUiModel
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Kinds 0 and 1 pass errors to the fragment; any other kind updates the editor UI.
class MainEditorStateFunction(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 behave identically, and the cast requires both error flows to emit
            // ErrorState.
            0 -> RemoveBackgroundMainEditorFragment.handleError(
                fragment,
                value as ErrorState
            )

            1 -> RemoveBackgroundMainEditorFragment.handleError(
                fragment,
                value as ErrorState
            )

            else -> updateUi(value as MainEditorUiModel)
        }
    }

    private fun updateUi(state: MainEditorUiModel) {
        val f = fragment
        // A null bitmap leaves the editor view's current image or mask unchanged rather than
        // clearing it.
        state.initialBitmap?.let { f.binding!!.editorView.setInitialImageBitmap(it) }
        state.maskBitmap?.let { f.binding!!.editorView.setMaskBitmap(it) }
        f.binding!!.editorView.setBrushMode(state.brushMode)
        // isEnabled follows the initial image, while setState below follows the limit and the
        // mask. The two can differ, for example enabled with DISABLE when there is an image but no
        // mask.
        f.binding!!.saveButton.isEnabled = state.initialBitmap != null
        if (state.isSaved) {
            (f.activity as? ActionsActivity)?.showFeature(state.saveResult)
            // The reset emits a new state on the same flow. That state passes through here again
            // with isSaved false, so the bookkeeping below runs once per save.
            f.mainViewModel.editorState.update { it.copy(isSaved = false) }
            // The stored count goes up by one per save, for example from 3 to 4.
            Prefs.putInt(
                AppEnv.context,
                Prefs.getInt(AppEnv.context, "SAVED_REMOVE_BG_IMAGE_COUNT") + 1,
                "SAVED_REMOVE_BG_IMAGE_COUNT"
            )
            // The Prefs counter moves only for users not marked pro, while the image count above
            // moves for everyone.
            if (!ContextHelper.isTrue((f.activity as? ActionsActivity)?.isPro)) {
                Prefs.setCount(Prefs.getCount() + 1)
            }
        }
        f.binding!!.saveButton.setState(
            when {
                // The limit is checked first, so a limited user sees LIMIT even when a mask
                // exists.
                f.mainViewModel.isLimited("remove_background") -> SaveButtonState.LIMIT
                state.maskBitmap != null -> SaveButtonState.ENABLE
                else -> SaveButtonState.DISABLE
            }
        )
        f.binding!!.saveButton.setCounter(state.counter)
    }
}

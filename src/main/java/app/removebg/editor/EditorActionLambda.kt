/*
 * Acts as a no-argument action on the editor fragment, with its behaviour fixed by the kind given
 * at construction. A save click leads to exactly one of three outcomes: a mask export, a limit
 * dialog or an enhance-image dialog.
 */
package app.removebg.editor

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import core.AppEnv
import app.util.AppUtils
import prefs.AppPreferences as Prefs
import app.removebg.editor.BitmapCallbackHandler as MainEditorCallback
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundCallback
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

// Kind 0 closes the screen; any other kind handles a click on the save button.
class EditorActionLambda(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val kind: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        when (kind) {
            // activity is null once the fragment is detached, so the safe call turns the close
            // into a no-op then.
            0 -> fragment.activity?.finish()
            else -> onSaveClick()
        }
    }

    private fun onSaveClick() {
        Firebase.analytics.logEvent("REMOVEBG_RESULT_CLICK_SAVE", Bundle())
        // The first-save check comes before the limit check, so a first save exports the mask even
        // when remove_background is limited.
        if (Prefs.isFirstSave()) {
            fragment.binding!!.editorView.exportMask(MainEditorCallback(fragment, 4))
        } else if (fragment.mainViewModel.isLimited("remove_background")) {
            AppEnv.showDialog(
                fragment.childFragmentManager,
                "remove_background"
            )
        } else {
            // Reached only when this is not the first save and the feature is not limited.
            AppUtils.showEnhanceImageDialog(
                fragment.childFragmentManager,
                "remove_background",
                EditBackgroundCallback(fragment, 1)
            )
        }
    }
}

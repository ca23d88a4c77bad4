/*
 * Runs one editor action on a LayerEditorActivity, chosen by an integer fixed when the runner is
 * built. The actions refresh the menu, close or save the editor, go home, show dialogs, log
 * analytics events for toolbar clicks, or return the template extra. Every id from 0 to 11 returns
 * Unit, and any other id returns the Template from the activity's intent. Action 8 builds a second
 * runner with id 2 and hands it to the activity's save handler, so the id 2 branch runs only when
 * that handler invokes it.
 */
package editor.callbacks

import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.util.AppUtils
import kotlinx.coroutines.launch
import layers.EditHistory
import premium.ProManager
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundCallback
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout
import wizard.WizardDialogs

/**
 * Because the class implements () -> Any?, an instance can be stored and invoked later as a plain
 * callback. Each instance always performs the same action.
 */
class EditorActionRunner(
    private val activity: LayerEditorActivity,
    private val actionId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                val menu = activity.menuBinding.menuLayout
                val controller = menu.controller
                // Re-syncs the menu layout with its own controller and the shared EditHistory
                // object. Ids 0 and 1 take exactly the same path.
                EditorMenuLayout.refresh(
                    controller = controller,
                    editorMenuLayout = menu,
                    edits = EditHistory
                )
            }

            1 -> {
                val menu = activity.menuBinding.menuLayout
                val controller = menu.controller
                EditorMenuLayout.refresh(
                    controller = controller,
                    editorMenuLayout = menu,
                    edits = EditHistory
                )
            }

            2 -> {
                // The checks run in order. Pro users close the editor whatever the flag says.
                // Non-pro users with "snap_bg" enabled get the wizard. Everyone else gets the
                // enhance dialog, with an EditBackgroundCallback built with id 3.
                when {
                    ProManager.isPro() -> activity.closeEditor()
                    activity.featureGate.isEnabled("snap_bg") -> {
                        WizardDialogs.showWizard(activity.supportFragmentManager, "sky_wizard")
                    }
                    else -> {
                        AppUtils.showEnhanceImageDialog(
                            activity.supportFragmentManager,
                            "snap_bg",
                            EditBackgroundCallback(activity, 3)
                        )
                    }
                }
            }

            3 -> {
                AppUtils.startHomeActivity(
                    context = activity,
                    openService = "remove_background"
                )
                // Home is started before finish(), so the editor is removed only after the next
                // screen has been requested.
                activity.finish()
            }

            4 -> activity.showDiscardDialog()

            5 -> {
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_INSERT", android.os.Bundle())
                activity.showInsertMenu(null)
            }

            6 -> {
                // resizeTemplate runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed. The analytics event is logged at once, without waiting
                // for the resize to finish.
                activity.lifecycleScope.launch { activity.resizeTemplate() }
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_RESIZE", android.os.Bundle())
            }

            7 -> {
                activity.addTextLayer()
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_ADD_TEXT", android.os.Bundle())
            }

            8 -> {
                // An empty Bundle sends the event with no parameters.
                val bundle = android.os.Bundle()
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_SAVE", bundle)
                // The save flow (action 2) runs once the save handler lets it through.
                val saveAction = EditorActionRunner(activity, 2)
                activity.saveHandler.execute(
                    androidx.compose.foundation.lazy.layout.TaggedAction(6, saveAction),
                    false
                )
            }

            9 -> activity.finish()
            10 -> activity.closeEditor()

            11 -> activity.closeEditor()

            // Any other id supplies the template passed to the editor.
            else -> return activity.intent.getParcelableExtra<Parcelable>("data")!! as Template
        }
        // Only handled ids reach this line. Callers that need the template must use an id outside
        // 0 to 11.
        return Unit
    }
}

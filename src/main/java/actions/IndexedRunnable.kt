/*
 * When run, fires the snack's auto-dismiss event, if one is set, then dismisses the snack.
 */
package actions

import app.ui.feedback.SnackMessage

/** The snack's timed dismissal (index 10). */
class IndexedRunnable(private val target: SnackMessage, index: Int) : Runnable {
    override fun run() {
        target.onAutoDismiss?.onEvent()
        target.dismiss()
    }
}

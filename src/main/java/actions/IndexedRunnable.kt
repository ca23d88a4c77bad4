package actions

import app.ui.feedback.SnackMessage

/** A runnable whose index picks what it does; 10: the snack's timed dismissal. */
class IndexedRunnable(private val target: SnackMessage, private val index: Int) : Runnable {
    override fun run() {
        when (index) {
            10 -> {
                target.onAutoDismiss?.onEvent()
                target.dismiss()
            }
        }
    }
}

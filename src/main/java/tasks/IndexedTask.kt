package tasks

import android.app.Activity
import app.ui.feedback.SnackMessage

/** Once the snack's root is laid out (index 10): fade it in and schedule its dismissal. */
class IndexedTask(index: Int, private val target: SnackMessage, private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        target.snackView.startAnimation(target.enterAnimation)
        target.rootView.postDelayed(target.dismissRunnable, target.duration)
    }
}

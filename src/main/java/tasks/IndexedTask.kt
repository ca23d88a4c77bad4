package tasks

import android.app.Activity
import app.ui.feedback.SnackMessage

/**
 * A task whose index picks what it does; 10: once the snack's root is laid out, fade the snack in
 * and schedule its dismissal after its duration.
 */
class IndexedTask(private val index: Int, private val target: SnackMessage, private val activity: Activity) : Runnable {
    override fun run() {
        when (index) {
            10 -> {
                if (activity.isFinishing) return
                target.snackView.startAnimation(target.enterAnimation)
                target.rootView.postDelayed(target.dismissRunnable, target.duration)
            }
        }
    }
}

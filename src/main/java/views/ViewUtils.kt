package views

import android.view.View
import androidx.core.view.doOnLayout

object ViewUtils {
    /** Runs task once view is laid out: at once if it already is, else after its next layout. */
    @JvmStatic
    fun doOnReady(view: View, task: Runnable) {
        view.doOnLayout { task.run() }
    }
}

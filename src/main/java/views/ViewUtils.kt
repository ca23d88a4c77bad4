/*
 * Runs the task once the view has been laid out, right away if it already is.
 */
package views

import android.view.View
import androidx.core.view.doOnLayout

object ViewUtils {
    @JvmStatic
    fun doOnReady(view: View, task: Runnable) = view.doOnLayout { task.run() }
}

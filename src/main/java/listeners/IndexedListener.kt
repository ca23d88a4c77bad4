/*
 * On a click, fires the snack's onDismissed event if one is set, then dismisses the snack.
 */
package listeners

import android.view.View
import app.ui.feedback.SnackMessage

/** The snack's close button (index 5). */
class IndexedListener(private val target: SnackMessage, index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        target.onDismissed?.onEvent()
        target.dismiss()
    }
}

package listeners

import android.view.View
import app.ui.feedback.SnackMessage

/** A click listener whose index picks what it does; 5: the snack's close button. */
class IndexedListener(private val target: SnackMessage, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            5 -> {
                target.onDismissed?.onEvent()
                target.dismiss()
            }
        }
    }
}

package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.feedback.SaveButtonState
import ixvelio.app.remove.R

/** Its label follows the state, with the save counter after it. */
class SaveButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var state = SaveButtonState.DISABLE
        private set

    private var counter: Int? = null

    fun setOnClick(onClick: () -> Unit) = setOnClickListener { onClick() }

    fun setState(state: SaveButtonState) {
        this.state = state
        // LIMIT stays clickable: the click shows the limit dialog.
        isEnabled = state != SaveButtonState.DISABLE
        setCounter(counter)
    }

    fun setCounter(counter: Int?) {
        this.counter = counter
        val label = context.getString(if (state == SaveButtonState.LIMIT) R.string.removebg_save_limit else R.string.removebg_save)
        text = counter?.let { "$label ($it)" } ?: label
    }
}

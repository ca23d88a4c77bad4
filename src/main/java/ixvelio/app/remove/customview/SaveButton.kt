package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.feedback.SaveButtonState
import ixvelio.app.remove.R

/** The result editor's save button: its label follows the state, with the save counter after it. */
class SaveButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var state = SaveButtonState.DISABLE
        private set

    var counter: Int? = null
        private set

    init {
        gravity = android.view.Gravity.CENTER
        render()
    }

    fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    fun setState(state: SaveButtonState) {
        this.state = state
        // LIMIT stays clickable: the click shows the limit dialog.
        isEnabled = state != SaveButtonState.DISABLE
        render()
    }

    fun setCounter(counter: Int?) {
        this.counter = counter
        render()
    }

    private fun render() {
        val label = context.getString(if (state == SaveButtonState.LIMIT) R.string.removebg_save_limit else R.string.removebg_save)
        text = counter?.let { "$label ($it)" } ?: label
    }
}

package app.ui.feedback

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import databinding.SnackMessageViewBinding

/** The view of a SnackMessage: its card with icon, message and close button. */
class PaywallState(context: Context) : FrameLayout(context) {

    lateinit var binding: SnackMessageViewBinding

    /** A drawable resource; 0 leaves the icon empty. */
    fun setIcon(icon: Int) {
        binding.tsbIcon.setImageResource(icon)
    }

    fun setMessage(message: String?) {
        binding.tsbMessage.text = message
    }

    fun setColor(color: Int) {
        binding.tsbRoot.setCardBackgroundColor(color)
    }

    fun setOnClosePressedListener(listener: View.OnClickListener) {
        binding.tsbPrimaryAction.setOnClickListener(listener)
    }
}

/*
 * Frame layout for a snack message. Its setters forward the icon, text, card colour and close
 * listener to the binding. That binding must be assigned before any setter is called.
 */
package app.ui.feedback

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import databinding.SnackMessageViewBinding

/** The view of a SnackMessage. */
class PaywallState(context: Context) : FrameLayout(context) {
    lateinit var binding: SnackMessageViewBinding

    fun setIcon(icon: Int) = binding.tsbIcon.setImageResource(icon)
    fun setMessage(message: String?) { binding.tsbMessage.text = message }
    fun setColor(color: Int) = binding.tsbRoot.setCardBackgroundColor(color)
    fun setOnClosePressedListener(listener: View.OnClickListener) = binding.tsbPrimaryAction.setOnClickListener(listener)
}

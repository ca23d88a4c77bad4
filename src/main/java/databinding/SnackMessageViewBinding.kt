/*
 * Holds a snack message's icon, text, action button and card views, with the FrameLayout root
 * returned by getRoot; it does no view lookups itself.
 */
package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

class SnackMessageViewBinding(private val rootView: FrameLayout, @JvmField val tsbIcon: AppCompatImageView, @JvmField val tsbMessage: TextView, @JvmField val tsbPrimaryAction: AppCompatImageButton, @JvmField val tsbRoot: CardView) : ViewBinding {
    override fun getRoot() = rootView
}

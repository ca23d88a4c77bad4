/*
 * Builds one color model per string in colors, keyed by the color itself, highlighting
 * selectedItem and sending taps to callbacks.
 */
package ixvelio.app.remove.screen.profilephoto

import android.view.View
import app.ui.feedback.ColorItemModel
import com.airbnb.epoxy.EpoxyController

class ProfilePhotoColorEpoxyController : EpoxyController() {
    var colors: List<String> = emptyList()
    var callbacks: ProfilePhotoColorCallbacks? = null
    var selectedItem: String? = null

    override fun buildModels() {
        colors.forEach { color ->
            ColorItemModel().apply {
                id(color)
                this.color = color
                setFields.set(0)
                // Matching is by string equality, so "#FFFFFF" and "#ffffff" count as different
                // colors.
                itemSelected = color == selectedItem
                iconSizeDp = 40f
                // While callbacks is null, a tap does nothing.
                clickListener = View.OnClickListener { callbacks?.invoke(color) }
            }.addTo(this)
        }
    }
}

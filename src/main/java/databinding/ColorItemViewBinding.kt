/*
 * Binds one view_color_item entry. inflate builds the FrameLayout using parent's layout params,
 * attaches it to parent itself, and then finds the image and the two selection backgrounds.
 * Calling inflate twice adds two items, and a root that is not a FrameLayout throws.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

class ColorItemViewBinding(private val rootView: FrameLayout, @JvmField val colorImage: ImageView, @JvmField val selectedBg1: View, @JvmField val selectedBg2: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ColorItemViewBinding {
            val root = inflater.inflate(R.layout.view_color_item, parent, false) as FrameLayout
            parent.addView(root)
            return ColorItemViewBinding(root, root.findViewById(R.id.colorImage), root.findViewById(R.id.selectedBg1), root.findViewById(R.id.selectedBg2))
        }
    }
}

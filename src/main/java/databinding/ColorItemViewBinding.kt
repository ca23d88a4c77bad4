package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ixvelio.app.remove.R

/** The views of res/layout/view_color_item. */
class ColorItemViewBinding(
    private val rootView: FrameLayout,
    @JvmField val colorImage: ImageView,
    @JvmField val selectedBg1: View,
    @JvmField val selectedBg2: View
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /** Inflates the layout into parent. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ColorItemViewBinding {
            val root = inflater.inflate(R.layout.view_color_item, parent, false) as FrameLayout
            parent.addView(root)
            return ColorItemViewBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.colorImage)!!,
                ViewBindings.findChildViewById(root, R.id.selectedBg1)!!,
                ViewBindings.findChildViewById(root, R.id.selectedBg2)!!
            )
        }
    }
}

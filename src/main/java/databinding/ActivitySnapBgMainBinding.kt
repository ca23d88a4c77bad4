package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

/** The views of res/layout/activity_snap_bg_main. */
class ActivitySnapBgMainBinding(
    private val rootView: FrameLayout,
    @JvmField val navHostFragment: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySnapBgMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySnapBgMainBinding {
            val root = inflater.inflate(R.layout.activity_snap_bg_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivitySnapBgMainBinding =
            ActivitySnapBgMainBinding(root as FrameLayout, root.findViewById(R.id.navHostFragment))
    }
}

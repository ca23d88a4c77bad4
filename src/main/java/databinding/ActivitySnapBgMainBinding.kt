/*
 * Binds the activity_snap_bg_main layout. inflate creates the root FrameLayout with no parent and
 * finds the navigation host container inside it, and getRoot returns that root. If the layout's
 * root is not a FrameLayout, the cast throws.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

class ActivitySnapBgMainBinding(
    private val rootView: FrameLayout,
    @JvmField val navHostFragment: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySnapBgMainBinding {
            val root = inflater.inflate(R.layout.activity_snap_bg_main, null) as FrameLayout
            return ActivitySnapBgMainBinding(root, root.findViewById(R.id.navHostFragment))
        }
    }
}

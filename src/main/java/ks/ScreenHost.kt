package ks

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A fragment that shows its screens as pages. */
abstract class ScreenHost : Fragment() {
    /** Builds each screen, one a page. */
    abstract val screens: List<() -> Fragment>
}

/** The pages of a [ScreenHost], for its ViewPager2. */
class ScreenHostAdapter(private val host: ScreenHost) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = host.screens.size

    override fun createFragment(position: Int): Fragment = host.screens[position]()
}

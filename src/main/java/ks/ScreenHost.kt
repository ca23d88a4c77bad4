/*
 * Has a fragment list its pages as factories. Its ViewPager2 adapter counts them and calls the
 * factory at each position for a fresh page.
 */
package ks

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class ScreenHost : Fragment() {
    abstract val screens: List<() -> Fragment>
}

class ScreenHostAdapter(private val host: ScreenHost) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = host.screens.size

    override fun createFragment(position: Int): Fragment = host.screens[position]()
}

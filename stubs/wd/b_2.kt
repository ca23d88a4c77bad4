// Compose's TextStyle resolveDefaults (shrunk name wd.b_2.k0): hands on to androidx.compose.ui.text.resolveDefaults.
package wd

object b_2 {
    @JvmStatic
    fun k0(style: c2.d0_2, direction: p2.l_2) = androidx.compose.ui.text.resolveDefaults(style, direction)
}

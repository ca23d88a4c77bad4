// Compose stand-in (ui-text is not on the class path) for TextStyleKt.resolveDefaults (k0). The
// stand-in style has every value set already, so there is no default left to fill in.
package wd

import c2.d0_2
import p2.l_2

object b_2 {
    @JvmStatic
    fun k0(style: d0_2, direction: l_2): d0_2 = style
}

// Compose TextStyle resolveDefaults stand-in: the stand-in style has no defaults left to fill.
package wd

object b_2 {
    @JvmStatic
    fun k0(style: c2.d0_2, direction: p2.l_2) = style
}

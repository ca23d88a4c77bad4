// Compose stand-in (an internal of compose-foundation, MinLinesConstrainer): the inputs it was built
// from (a layoutDirection, b resolved style, c density, d fontFamilyResolver); h is the last one built.
package g0

import c2.d0_2
import h2.r_2
import p2.l_2

class b_2(@JvmField val a: l_2, @JvmField val b: d0_2, @JvmField val c: p2.b_2, @JvmField val d: r_2) {
    companion object {
        @JvmField
        var h: b_2? = null
    }
}

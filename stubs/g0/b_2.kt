// Compose's MinLinesConstrainer (shrunk name g0.b_2): an own copy, since it is internal to foundation; its inputs a-d
// are the real Compose types; h is the last one built.
package g0

class b_2(@JvmField val a: p2.l_2, @JvmField val b: c2.d0_2, @JvmField val c: p2.b_2, @JvmField val d: h2.r_2) {
    companion object {
        @JvmField
        var h: b_2? = null
    }
}

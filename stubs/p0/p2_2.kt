// Own copies of Compose runtime slot-table internals (internal there, no public API) that AppUtils.assignCallback
// walks: p2_2 SlotWriter (b first slot of each group, c slots), d_2 Anchor, u1_2 RecomposeScopeImpl (b owner),
// v1_2 its owner; m_2.a hands on to the public Composer.Empty.
package p0

class p2_2(@JvmField val b: IntArray, @JvmField val c: Array<Any?>) {
    fun c(anchor: d_2) = anchor.a
    fun o(group: Int) = group
    fun G(address: Int, groups: IntArray) = if (address < groups.size) groups[address] else c.size
    fun f(address: Int, groups: IntArray) = G(address, groups)
    fun g(dataIndex: Int) = dataIndex
}

class d_2(@JvmField var a: Int)

object m_2 {
    @JvmField
    val a: Any = androidx.compose.runtime.Composer.Empty
}

class u1_2(@JvmField var b: v1_2?)

interface v1_2

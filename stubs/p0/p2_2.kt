// Compose runtime slot-table stand-ins (internal APIs) that AppUtils.assignCallback walks: p2_2 SlotWriter
// (b first slot of each group, c slots), d_2 Anchor, m_2.a Composer.Empty, u1_2 RecomposeScope (b owner), v1_2 its owner.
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
    val a = Any()
}

class u1_2(@JvmField var b: v1_2?)

interface v1_2

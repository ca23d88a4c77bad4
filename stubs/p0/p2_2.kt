// Compose stand-in (the Compose runtime is not on the class path): own small copies of the runtime's
// internal slot table pieces that AppUtils.assignCallback walks. p2_2 is a SlotWriter: b holds, for each
// group address, the index of its first slot; c is the slot array; group index = address = data address.
package p0

class p2_2(@JvmField val b: IntArray, @JvmField val c: Array<Any?>) {
    /** The group index an anchor points at. */
    fun c(anchor: d_2): Int = anchor.a

    /** The address of a group index. */
    fun o(group: Int): Int = group

    /** The index of the first slot of the group at address. */
    fun G(address: Int, groups: IntArray): Int = if (address < groups.size) groups[address] else c.size

    /** The data index where the group at address starts (the end of the group before it). */
    fun f(address: Int, groups: IntArray): Int = if (address < groups.size) groups[address] else c.size

    /** The slot-array address of a data index. */
    fun g(dataIndex: Int): Int = dataIndex
}

/** An anchor: a group index that survives edits. */
class d_2(@JvmField var a: Int)

/** Composer.Empty, the marker of a slot that holds nothing. */
object m_2 {
    @JvmField
    val a: Any = Any()
}

/** A recompose scope; b is its owner. */
class u1_2(@JvmField var b: v1_2?)

/** The owner of recompose scopes. */
interface v1_2

// Shrunk name of Okio's Options (its constructor is private in Okio): the options in the caller's
// order and the trie AppUtils.buildOptions built for them.
package po

class v_2(@JvmField val a: Array<out i_2>, @JvmField val b: IntArray) : AbstractList<i_2>(), RandomAccess {
    override val size: Int get() = a.size

    override fun get(index: Int): i_2 = a[index]
}

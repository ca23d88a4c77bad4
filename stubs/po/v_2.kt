// Okio Options stand-in (its constructor is private): the options in the caller's order and their trie.
package po

class v_2(@JvmField val a: Array<out okio.ByteString>, @JvmField val b: IntArray)

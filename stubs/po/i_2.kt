// Shrunk name of Okio's ByteString, as the copied Okio code in AppUtils calls it: e size, j getByte,
// p startsWith; ordered as ByteString is. Each member hands on to the okio.ByteString it holds.
package po

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class i_2(@JvmField val a: ByteString) : Comparable<i_2> {
    fun e(): Int = a.size

    fun j(pos: Int): Byte = a[pos]

    fun p(prefix: i_2): Boolean = a.startsWith(prefix.a)

    override fun compareTo(other: i_2): Int = a.compareTo(other.a)

    override fun equals(other: Any?): Boolean = other is i_2 && a == other.a

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = a.toString()

    companion object {
        @JvmStatic
        fun of(text: String): i_2 = i_2(text.encodeUtf8())
    }
}

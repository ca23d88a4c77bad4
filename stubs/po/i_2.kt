// Shrunk Okio ByteString: hands on to the okio.ByteString it holds (e size, j getByte, p startsWith).
package po

import okio.ByteString

class i_2(@JvmField val a: ByteString) : Comparable<i_2> {
    fun e() = a.size
    fun j(pos: Int) = a[pos]
    fun p(prefix: i_2) = a.startsWith(prefix.a)
    override fun compareTo(other: i_2) = a.compareTo(other.a)
    override fun equals(other: Any?) = other is i_2 && a == other.a
    override fun hashCode() = a.hashCode()
    override fun toString() = a.toString()
}

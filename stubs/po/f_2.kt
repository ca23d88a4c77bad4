// Shrunk Okio Buffer: each member hands on to the okio.Buffer it holds (s writeByte, G writeUtf8, v writeInt, B writeAll, b size).
package po

import okio.Buffer

class f_2 {
    @JvmField val buffer = Buffer()
    val b get() = buffer.size

    fun s(b: Int) = apply { buffer.writeByte(b) }
    fun G(string: String) = apply { buffer.writeUtf8(string) }
    fun v(i: Int) = apply { buffer.writeInt(i) }
    fun B(source: f_2) = buffer.writeAll(source.buffer)
    fun readByteArray(byteCount: Long) = buffer.readByteArray(byteCount)
    fun exhausted() = buffer.exhausted()
    fun readInt() = buffer.readInt()
}

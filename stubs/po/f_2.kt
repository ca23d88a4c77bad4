// Shrunk name of Okio's Buffer, as the copied Okio code in AppUtils calls it: s writeByte, G writeUtf8,
// v writeInt, B writeAll, b size. Each member hands on to an okio.Buffer (final, so it is held).
package po

import okio.Buffer

class f_2 {
    @JvmField
    val buffer = Buffer()

    val b: Long get() = buffer.size

    fun s(b: Int): f_2 = apply { buffer.writeByte(b) }

    fun G(string: String): f_2 = apply { buffer.writeUtf8(string) }

    fun v(i: Int): f_2 = apply { buffer.writeInt(i) }

    fun B(source: f_2): Long = buffer.writeAll(source.buffer)

    fun readByteArray(byteCount: Long): ByteArray = buffer.readByteArray(byteCount)

    fun exhausted(): Boolean = buffer.exhausted()

    fun readInt(): Int = buffer.readInt()
}

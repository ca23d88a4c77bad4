// Compose stand-in for androidx.compose.ui.graphics.Color (shrunk name h1.s_2): a packed Long (ARGB in
// the high 32 bits); b is Black, b(color, alpha) is color.copy(alpha). Nothing is handed on.
package h1

object s_2 {
    @JvmField
    val b: Long = 0xFF000000L shl 32

    @JvmStatic
    fun b(color: Long, alpha: Float): Long =
        ((color ushr 32 and 0xFFFFFF) or ((alpha * 255 + 0.5f).toLong() shl 24)) shl 32
}

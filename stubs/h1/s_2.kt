// Compose stand-in for androidx.compose.ui.graphics.Color (shrunk name h1.s_2): in compiled form a
// Color is its packed Long (sRGB ARGB in the high 32 bits). b is Color.Black, b(color, alpha) is
// color.copy(alpha = alpha). Nothing is handed on (no Compose library here).
package h1

object s_2 {
    @JvmField
    val b: Long = 0xFF000000L shl 32

    @JvmStatic
    fun b(color: Long, alpha: Float): Long {
        val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
        return (((color ushr 32).toInt() and 0xFFFFFF or (a shl 24)).toLong() and 0xFFFFFFFFL) shl 32
    }

    /** The colour as an Android ARGB int. */
    @JvmStatic
    fun toArgb(color: Long): Int = (color ushr 32).toInt()
}

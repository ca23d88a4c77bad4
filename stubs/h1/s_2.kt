// Compose's Color in compiled form, a packed Long (shrunk name h1.s_2): b is Color.Black, b(color, alpha) is
// color.copy(alpha); hands on to androidx.compose.ui.graphics.Color.
package h1

import androidx.compose.ui.graphics.Color

object s_2 {
    @JvmField
    val b: Long = Color.Black.value.toLong()

    @JvmStatic
    fun b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

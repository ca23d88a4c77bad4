// Compose stand-in for androidx.compose.foundation.shape's RoundedCornerShapeKt (shrunk name e0.h_2):
// a is CircleShape (RoundedCornerShape(50%)). Nothing is handed on (no Compose library here).
package e0

object h_2 {
    @JvmField
    val a: g_2 = g_2(50)
}

// Compose's RoundedCornerShapeKt (shrunk name e0.h_2): a is CircleShape.
package e0

object h_2 {
    @JvmField
    val a: g_2 = androidx.compose.foundation.shape.CircleShape
}

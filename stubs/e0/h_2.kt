// Compose stand-in for RoundedCornerShapeKt (shrunk name e0.h_2): a is CircleShape. Nothing is handed on.
package e0

object h_2 {
    @JvmField
    val a = g_2(50)
}

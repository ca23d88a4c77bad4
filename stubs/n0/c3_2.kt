// Compose stand-in for material3's clickable Surface in compiled form (shrunk name n0.c3_2.b): a
// "Surface" node on the recording composer p0.n_2. Nothing is handed on (no Compose library here).
package n0

object c3_2 {
    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: b1.p_2?, enabled: Boolean, shape: e0.g_2?, color: Long, contentColor: Long,
        tonalElevation: Float, shadowElevation: Float, border: Any?, interactionSource: Any?,
        content: (p0.n_2, Int) -> Unit, composer: p0.n_2, changed: Int, default: Int,
    ) {
        composer.node("Surface", null, onClick) { content(composer, 0) }
    }
}

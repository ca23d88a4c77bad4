// Compose stand-in for material3's clickable Surface in compiled form (shrunk name n0.c3_2.b):
// draws a "Surface" node on the recording composer p0.n_2, whose click runs onClick, with content
// as its children. Nothing is handed on (no Compose library here).
package n0

object c3_2 {
    /** Bit i of default set: argument i takes its default (enabled: true). */
    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: b1.p_2?, enabled: Boolean, shape: e0.g_2?, color: Long, contentColor: Long,
        tonalElevation: Float, shadowElevation: Float, border: Any?, interactionSource: Any?,
        content: (p0.n_2, Int) -> Unit, composer: p0.n_2, changed: Int, default: Int,
    ) {
        val isEnabled = default and 4 != 0 || enabled
        composer.node("Surface", null, if (isEnabled) onClick else null, mapOf("shape" to shape, "color" to color)) {
            content(composer, 0)
        }
    }
}

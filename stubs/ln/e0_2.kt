// Compose stand-in for material3's IconButton in compiled form (shrunk name ln.e0_2.b): draws an
// "IconButton" node on the recording composer p0.n_2, whose click runs onClick, with content as its
// children. Nothing is handed on (no Compose library here).
package ln

object e0_2 {
    /** Bit i of default set: argument i takes its default (enabled: true). */
    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: b1.p_2?, enabled: Boolean, colors: Any?, interactionSource: Any?,
        content: (p0.n_2, Int) -> Unit, composer: p0.n_2, changed: Int, default: Int,
    ) {
        val isEnabled = default and 4 != 0 || enabled
        composer.node("IconButton", null, if (isEnabled) onClick else null) { content(composer, 0) }
    }
}

// Compose stand-in for material3's IconButton in compiled form (shrunk name ln.e0_2.b): an
// "IconButton" node on the recording composer p0.n_2. Nothing is handed on (no Compose library here).
package ln

object e0_2 {
    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: b1.p_2?, enabled: Boolean, colors: Any?, interactionSource: Any?,
        content: (p0.n_2, Int) -> Unit, composer: p0.n_2, changed: Int, default: Int,
    ) {
        composer.node("IconButton", null, onClick) { content(composer, 0) }
    }
}

package paywall

/**
 * Recomposition callback that calls the styled text composable again
 * with its captured arguments.
 */
class StyledTextContent(
    private val icon: k1.b_2,
    private val label: String,
    private val offset: Long,
    private val duration: Long,
    private val style: b1.p_2,
    private val secondaryIcon: k1.b_2,
    private val changedFlags: Int,
    private val modifierFlags: Int,
) : (p0.n_2, Int) -> Unit {

    override fun invoke(composer: p0.n_2, changed: Int) {
        // changedFlags is passed with bit 0 forced on, while the incoming changed value is
        // ignored.
        com.facebook.appevents.h_2.j(
            icon, label, offset, duration, style, secondaryIcon,
            composer, p0.t_2.n(changedFlags or 1), modifierFlags,
        )
    }
}

/*
 * Holds the arguments for one styled-text call, so that call can be rerun with the same values on
 * recomposition.
 */
package paywall

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.Modifier

/**
 * Recomposition callback that calls the styled text composable again
 * with its captured arguments.
 */
class StyledTextContent(
    private val icon: Painter,
    private val label: String,
    private val offset: Long,
    private val duration: Long,
    private val style: Modifier,
    private val secondaryIcon: Painter,
    private val changedFlags: Int,
    private val modifierFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The captured changed flags get their lowest bit set before going through p0.t_2.n, while
        // the modifier flags pass through unchanged.
        com.facebook.appevents.UiHelpers.styledText(
            icon, label, offset, duration, style, secondaryIcon,
            composer, p0.t_2.n(changedFlags or 1), modifierFlags,
        )
    }
}

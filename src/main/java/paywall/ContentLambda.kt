/*
 * Draws one of two button composables, chosen by index, handing the captured click callback to it
 * and rendering that button's slot content.
 */
package paywall

import common.CommonSlots
import n0.c3_2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color

/**
 * Composable content lambdas; [index] selects which button is drawn with [content]
 * as its click callback.
 */
class ContentLambda(private val index: Int, private val content: () -> Unit) :
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Index 0 gives a circle-shaped button coloured black at 40% alpha, packed as a Long; any
        // other index gives the plainer button with the common slot content.
        when (index) {
            0 -> {
                val color = Color.Black.copy(alpha = 0.4f).value.toLong()
                val shape: RoundedCornerShape = CircleShape
                c3_2.b(
                    content, null, false, shape, color, 0L, 0.0f, 0.0f, null, null,
                    PaywallSlots.buttonContent, composer, 24576, 998,
                )
            }
            else -> ln.e0_2.b(
                content, null, false, null, null,
                CommonSlots.buttonContent, composer, 196608, 30,
            )
        }
    }
}

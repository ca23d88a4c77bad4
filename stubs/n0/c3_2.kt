// material3's clickable Surface in compiled form (shrunk name n0.c3_2.b): hands on to the real Surface with the
// composer given; bit i of default set means argument i takes Surface's default.
package n0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * This stub ignores the caller's changed flags and passes 0 on to Surface and to content. The real
 * compiled call uses those flags when deciding whether recomposition can skip.
 */
object c3_2 {
    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Long, contentColor: Long,
        tonalElevation: Float, shadowElevation: Float, border: BorderStroke?, interactionSource: MutableInteractionSource?,
        content: (Composer, Int) -> Unit, composer: Composer, changed: Int, default: Int,
    ) = p0.compiled {
        fun d(i: Int) = default and (1 shl i) != 0
        val bg = if (d(4)) MaterialTheme.colorScheme.surface else Color(color.toULong())
        Surface(
            onClick, if (d(1)) Modifier else modifier ?: Modifier, d(2) || enabled, if (d(3)) RectangleShape else shape!!,
            bg, if (d(5)) contentColorFor(bg) else Color(contentColor.toULong()),
            if (d(6)) 0.dp else tonalElevation.dp, if (d(7)) 0.dp else shadowElevation.dp,
            border.takeUnless { d(8) }, interactionSource.takeUnless { d(9) },
        ) { content(currentComposer, 0) }
    }(composer, 0)
}

// material3's IconButton in compiled form (shrunk name ln.e0_2.b): hands on to the real IconButton with the
// composer given; bit i of default set means argument i takes IconButton's default.
package ln

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

object e0_2 {
    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, interactionSource: MutableInteractionSource?,
        content: (Composer, Int) -> Unit, composer: Composer, changed: Int, default: Int,
    ) = p0.compiled {
        fun d(i: Int) = default and (1 shl i) != 0
        IconButton(
            onClick, if (d(1)) Modifier else modifier ?: Modifier, d(2) || enabled,
            if (d(3)) IconButtonDefaults.iconButtonColors() else colors!!, interactionSource.takeUnless { d(4) },
        ) { content(currentComposer, 0) }
    }(composer, 0)
}

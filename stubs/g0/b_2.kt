// Compose's MinLinesConstrainer (shrunk name g0.b_2): an own copy, since it is internal to foundation; its inputs a-d
// are the real Compose types; h is the last one built.
package g0

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class b_2(@JvmField val a: LayoutDirection, @JvmField val b: TextStyle, @JvmField val c: Density, @JvmField val d: FontFamily.Resolver) {
    companion object {
        @JvmField
        var h: b_2? = null
    }
}

/*
 * Holds a composable slot, in (Composer, Int) form, that shows the text Close.
 */
package common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

object CommonSlots {
    val buttonContent: (Composer, Int) -> Unit = p0.compiled { Text("Close") }
}

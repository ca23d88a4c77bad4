/*
 * Holds the paywall button's content slot, which shows the text Continue.
 */
package paywall

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

object PaywallSlots {
    val buttonContent: (Composer, Int) -> Unit = p0.compiled { Text("Continue") }
}

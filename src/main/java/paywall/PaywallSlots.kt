package paywall

import androidx.compose.material3.Text

object PaywallSlots {
    val buttonContent: (p0.n_2, Int) -> Unit = p0.compiled { Text("Continue") }
}

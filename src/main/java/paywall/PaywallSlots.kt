package paywall

object PaywallSlots {
    val buttonContent: (p0.n_2, Int) -> Unit = { c, _ -> c.node("Text", "Continue") }
}

package paywall

/** Content of the paywall button. */
object PaywallSlots {
    val buttonContent: (p0.n_2, Int) -> Unit = { composer, _ -> composer.node("Text", "Continue") }
}

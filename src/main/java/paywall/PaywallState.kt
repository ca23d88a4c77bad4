package paywall

/** One-off events of the paywall screen. */
sealed class PaywallState {
    data object ShowLoading : PaywallState()
    data object HideLoading : PaywallState()
    data object APIError : PaywallState()
}

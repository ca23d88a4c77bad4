/*
 * A closed set of three paywall events: show loading, hide loading, API error.
 */
package paywall

sealed class PaywallState {
    data object ShowLoading : PaywallState()
    data object HideLoading : PaywallState()
    data object APIError : PaywallState()
}

package paywall

/** How the paywall was opened. */
enum class PaywallMode { DEFAULT, POPUP, LIMITED_DEAL, FORCE_PRO }

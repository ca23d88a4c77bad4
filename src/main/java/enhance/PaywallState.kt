package enhance

/** What DownloadEnhanceImageFragment reports back when the user saves: whether the user is premium. */
fun interface PaywallState {
    fun onPurchaseState(isPremium: Boolean)
}

package ixvelio.app.remove.data

/** A plan of the paywall as remote config describes it. */
data class PremiumPlan(
    val productId: String?,
    val show: Boolean,
    val order: Int,
    val isOpenAppPopup: Boolean?,
)

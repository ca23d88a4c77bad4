package ixvelio.app.remove.data

/** The limited-time deal: its plan, how long its timer runs and when it ends. */
data class LimitedDealConfig(
    val planId: String?,
    val durationMillis: Long,
    val expiryDateString: String?,
)

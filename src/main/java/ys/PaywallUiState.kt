package ys

import billing.PlanItem
import paywall.PaywallMode

/** What the paywall shows: the plans, the default and selected plan, the yearly toggle and the deal timer. */
data class PaywallUiState(
    val mode: PaywallMode = PaywallMode.DEFAULT,
    val savedPlans: List<PlanItem> = emptyList(),
    val currentPlan: PlanItem? = null,
    val plan: PlanItem? = null,
    val showYearlyWithMonthSavings: Boolean = false,
    val startTime: Long = 0L,
    val timerMs: Long = 0L,
    val expiryDate: String? = null,
)

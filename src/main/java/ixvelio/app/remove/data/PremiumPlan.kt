/*
 * Plain data holders for plan, limited-deal and onboarding settings; they carry no logic.
 */
package ixvelio.app.remove.data

data class PremiumPlan(val productId: String?, val show: Boolean, val order: Int, val isOpenAppPopup: Boolean)

data class LimitedDealConfig(val planId: String, val durationMillis: Long, val expiryDateString: String?)

data class OnboardingPlanConfig(val showToggle: Boolean)

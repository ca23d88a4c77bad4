package remoteconfig

import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import ixvelio.app.remove.data.PremiumPlan

/** The remote config values the app reads. */
data class AppConfig(
    val premiumPlans: List<PremiumPlan>?,
    val limitedDeal: LimitedDealConfig,
    val onboardingPlan: OnboardingPlanConfig?,
    val enableMelvoVan: Boolean?,
    val colors: List<String>?,
)

/*
 * Loads premium plans into the paywall view model's UI state while a loading indicator shows.
 * Product ids come from remote config, the repository connects if needed, and then the job waits
 * for product details. The paywall mode decides the default and selected plans. These are stored,
 * with limited-deal timing, in one atomic state update.
 */
package paywall

import billing.PlanItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import plans.PlanOrder
import remoteconfig.PlanConfigProvider
import remoteconfig.ProductIdOrder
import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import time.TimeSource
import d9.ContextHelper
import ys.PaywallViewModel

class PremiumPlanLoadJob(
    private val viewModel: PaywallViewModel,
) {
    suspend fun run() {
        viewModel.uiEvents.emit(PaywallState.ShowLoading)

        // Keeps only shown plans, orders them with PlanOrder, and drops null or empty ids; for
        // example, plans with ids "a", null and a hidden "b" give ["a"].
        val productIds: List<String> = (PlanConfigProvider.getPremiumPlans() ?: emptyList()).filter { it.show }
            .sortedWith(PlanOrder(11))
            .map { it.productId ?: "" }
            .filter { it.isNotEmpty() }

        if (productIds.isEmpty()) {
            viewModel.uiEvents.emit(PaywallState.HideLoading)
            viewModel.uiEvents.emit(PaywallState.APIError)
            return
        }

        // Products are queried only right after a fresh connection; if already connected, the
        // existing productDetails flow is read as is.
        if (!viewModel.subscriptionRepository.isConnected()) {
            if (viewModel.subscriptionRepository.connect()) {
                viewModel.subscriptionRepository.queryProducts()
            } else {
                viewModel.uiEvents.emit(PaywallState.HideLoading)
                viewModel.uiEvents.emit(PaywallState.APIError)
            }
        }

        // Suspends until the repository publishes a non-null product list.
        val loaded: List<PlanItem>? = viewModel.subscriptionRepository.productDetails.filterNotNull().first()
        if (loaded != null && loaded.isEmpty()) {
            viewModel.uiEvents.emit(PaywallState.APIError)
        } else {
            // Restricts loaded products to the configured ids, in the same order as productIds.
            val sorted: List<PlanItem>? = loaded?.filter { it.productId() in productIds }?.sortedWith(ProductIdOrder(productIds, 2))
            val ldConfig: LimitedDealConfig = PlanConfigProvider.getLimitedDealConfig()
            var defaultPlan: PlanItem?

            if (viewModel.uiState.value.mode == PaywallMode.LIMITED_DEAL) {
                // The deal plan is searched in all loaded products, so it need not be in sorted;
                // if it is absent, the first sorted plan is used.
                defaultPlan = loaded?.find { ldConfig.planId == it.productId() }
                if (defaultPlan == null) defaultPlan = sorted?.firstOrNull()
            } else {
                defaultPlan = sorted?.find { ContextHelper.isTrue(it.plan?.isOpenAppPopup) }
                if (defaultPlan == null) defaultPlan = sorted?.firstOrNull()
            }

            // Only popup, limited-deal and force-pro modes preselect the default plan; every other
            // mode selects the first sorted plan.
            val selectedPlan: PlanItem? = if (viewModel.uiState.value.mode == PaywallMode.POPUP || viewModel.uiState.value.mode == PaywallMode.LIMITED_DEAL || viewModel.uiState.value.mode == PaywallMode.FORCE_PRO) {
                defaultPlan
            } else {
                sorted?.firstOrNull()
            }

            val onboardingConfig: OnboardingPlanConfig? = PlanConfigProvider.getOnboardingPlanConfig()
            val showToggle = ContextHelper.isTrue(onboardingConfig?.showToggle) &&
                    ContextHelper.isTrue(defaultPlan?.supportsToggle())

            // Retries the copy until compareAndSet succeeds, so a concurrent state change is not
            // overwritten; fields not listed keep their old values.
            while (true) {
                val old = viewModel.uiState.value
                val updated = old.copy(
                    savedPlans = sorted ?: emptyList(),
                    currentPlan = defaultPlan,
                    plan = selectedPlan,
                    showYearlyWithMonthSavings = showToggle,
                    startTime = TimeSource.now(),
                    timerMs = ldConfig.durationMillis,
                    expiryDate = ldConfig.expiryDateString
                )
                if (viewModel.uiState.compareAndSet(old, updated)) break
            }
        }

        viewModel.uiEvents.emit(PaywallState.HideLoading)
    }
}

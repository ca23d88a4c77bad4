/*
 * Drives the paywall. open stores the mode, then in the view-model scope loads plans and, only if
 * the repository is connected, syncs purchases. selectPlan stores the chosen plan. purchase puts
 * the queried purchases into the repository and syncs. State lives in uiState, events go out
 * through uiEvents, and purchase lists go out through purchaseEvents.
 */
package ys

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.actions.BaseViewModel
import app.navigation.Navigator
import billing.PlanItem
import br.PurchaseTracker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ms.ConfigProvider
import paywall.PaywallMode
import paywall.PaywallState
import paywall.PremiumPlanLoadJob
import paywall.PurchaseSyncJob

class PaywallViewModel(
    configProvider: ConfigProvider,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    /**
     * Emitters may run up to 16 events ahead of a slow collector before suspending; with no
     * collector at all, events are dropped.
     */
    val uiEvents = MutableSharedFlow<PaywallState>(extraBufferCapacity = 16)

    val uiState = MutableStateFlow(PaywallUiState())

    val purchaseEvents = PurchaseEvents()

    /** Loads the plans, then syncs the purchases once connected. */
    fun open(mode: PaywallMode) {
        uiState.update { it.copy(mode = mode) }
        viewModelScope.launch {
            PremiumPlanLoadJob(this@PaywallViewModel).run()
            // Both jobs run in one coroutine, so the sync starts only after the plan load returns.
            if (subscriptionRepository.isConnected()) PurchaseSyncJob(this@PaywallViewModel).run()
        }
    }

    fun selectPlan(plan: PlanItem) = uiState.update { it.copy(plan = plan) }

    /** The store's purchase flow (the stand-in sells nothing unless a test sets it), then a sync. */
    fun purchase() {
        viewModelScope.launch {
            subscriptionRepository.purchases.value = BillingClient.queryPurchases()
            PurchaseSyncJob(this@PaywallViewModel).run()
        }
    }
}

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

class PurchaseEvents {
    /**
     * replay 1 gives each new collector the latest purchase list.
     */
    val flow = MutableSharedFlow<List<Purchase>>(replay = 1)

    /**
     * tryEmit returns false instead of suspending when a slow collector leaves no buffer room.
     */
    fun c(purchases: List<Purchase>) = flow.tryEmit(purchases)
}

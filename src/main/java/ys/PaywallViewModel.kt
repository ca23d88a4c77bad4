package ys

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.actions.BaseViewModel
import app.navigation.Navigator
import billing.PlanItem
import br.PurchaseTracker
import com.android.billingclient.api.BillingClient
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
    private val configProvider: ConfigProvider,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    val uiEvents = MutableSharedFlow<PaywallState>(replay = 0, extraBufferCapacity = 16)

    val uiState = MutableStateFlow(PaywallUiState())

    val purchaseEvents = PurchaseEvents()

    /** The paywall opened in [mode]: loads the plans, then syncs the purchases once connected. */
    fun open(mode: PaywallMode) {
        uiState.update { it.copy(mode = mode) }
        viewModelScope.launch {
            PremiumPlanLoadJob(this@PaywallViewModel).run()
            if (subscriptionRepository.isConnected()) PurchaseSyncJob(this@PaywallViewModel).run()
        }
    }

    fun selectPlan(plan: PlanItem) {
        uiState.update { it.copy(plan = plan) }
    }

    /**
     * Buys the selected plan: the store's purchase flow (the billing stand-in sells nothing unless a
     * test sets its purchases), then the store's purchases are synced.
     */
    fun purchase() {
        viewModelScope.launch {
            subscriptionRepository.purchases.value = BillingClient.queryPurchases()
            PurchaseSyncJob(this@PaywallViewModel).run()
        }
    }
}

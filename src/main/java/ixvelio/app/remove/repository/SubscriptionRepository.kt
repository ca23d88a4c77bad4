package ixvelio.app.remove.repository

import billing.PlanItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow
import remoteconfig.PlanConfigProvider

/** The user's subscription, over the billing service. */
class SubscriptionRepository {
    private var connected = false

    /** The purchases the store holds, once connected. */
    val purchases = MutableStateFlow<List<Purchase>?>(null)

    /** The products the store offers, once queried. */
    val productDetails = MutableStateFlow<List<PlanItem>?>(null)

    fun isConnected(): Boolean = connected

    suspend fun connect(): Boolean {
        connected = BillingClient.startConnection()
        if (connected) purchases.value = BillingClient.queryPurchases()
        return connected
    }

    /** Reads the store's details of the remote-config plans' products. */
    suspend fun queryProducts() {
        val plans = PlanConfigProvider.getPremiumPlans().orEmpty()
        productDetails.value = BillingClient.queryProductDetails(plans.mapNotNull { it.productId })
            .map { details -> PlanItem(details, plans.find { it.productId == details.productId }) }
    }

    companion object {
        /** True when the store holds a completed purchase. */
        @JvmStatic
        fun isPremium(): Boolean = BillingClient.queryPurchases().any { it.purchaseState == 1 }
    }
}

package ixvelio.app.remove.repository

import billing.PlanItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow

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

    suspend fun queryProducts() {
        TODO("Paywall works (area F of ../shared/PLAN.md)")
    }

    companion object {
        /** True when the store holds a completed purchase. */
        @JvmStatic
        fun isPremium(): Boolean = BillingClient.queryPurchases().any { it.purchaseState == 1 }
    }
}

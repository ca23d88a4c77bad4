package ys

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The purchases the paywall forwards to its screen. */
class PurchaseEvents {
    private val events = MutableSharedFlow<List<Purchase>>(replay = 1)
    val flow: SharedFlow<List<Purchase>> = events

    /** Forwards purchases. */
    fun c(purchases: List<Purchase>) {
        events.tryEmit(purchases)
    }
}

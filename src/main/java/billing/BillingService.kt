package billing

import android.content.Context
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the billing service knows of the user. */
class BillingData(val isPremium: Boolean)

class BillingService {
    val data: StateFlow<BillingData> = MutableStateFlow(BillingData(SubscriptionRepository.isPremium()))
}

fun Context.billingService(): BillingService = BillingService()

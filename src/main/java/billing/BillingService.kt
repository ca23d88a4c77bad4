package billing

import android.content.Context
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.context.GlobalContext

/** What the billing service knows of the user. */
class BillingData(val isPremium: Boolean)

/** The app's one billing service: its data follows each purchase the subscription repository syncs. */
class BillingService(repository: SubscriptionRepository) {
    val data: Flow<BillingData> = repository.purchases.map { BillingData(SubscriptionRepository.isPremium()) }
}

fun Context.billingService(): BillingService = GlobalContext.get().get()

package mr

import android.content.Context
import androidx.lifecycle.b1_2
import app.actions.BaseViewModel
import app.data.SubscriptionStatus
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import yp.ResourceProvider

/** The background screen's view model. */
class BackgroundViewModel(
    @JvmField val savedState: b1_2,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
    @JvmField val subscriptionStatus: SubscriptionStatus,
    @JvmField val resourceProvider: ResourceProvider,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

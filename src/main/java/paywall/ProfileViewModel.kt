package paywall

import android.content.Context
import androidx.lifecycle.b1_2
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/** The profile screen's view model. */
class ProfileViewModel(
    context: Context,
    @JvmField val savedState: b1_2,
    navigator: Navigator,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

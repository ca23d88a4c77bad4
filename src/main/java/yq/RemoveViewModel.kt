package yq

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import rq.ImageLoader

/** The remove screen's view model (remove.RemoveViewModel in app.actions.ViewModelFactory). */
class RemoveViewModel(
    @JvmField val imageLoader: ImageLoader,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

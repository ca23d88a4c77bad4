package bs

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/**
 * The view model of screens without one of their own (defaults.DefaultViewModel in
 * app.actions.ViewModelFactory); its factory calls initialize() before handing it out.
 */
class DefaultViewModel(
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    /** True once initialize() has run. */
    var initialized = false
        private set

    override fun initialize() {
        initialized = true
    }
}

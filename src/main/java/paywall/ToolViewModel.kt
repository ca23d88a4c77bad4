package paywall

import android.app.Application
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/** The tool screen's view model (tool.ToolViewModel in app.actions.ViewModelFactory); built with the application. */
class ToolViewModel(
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    application: Application,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, application, navigator)

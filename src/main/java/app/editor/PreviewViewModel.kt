package app.editor

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/** The preview screen's view model (preview.PreviewViewModel in app.actions.ViewModelFactory). */
class PreviewViewModel(
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

package kr

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import t7.NetworkClient

/** The crop screen's view model (crop.CropViewModel in app.actions.ViewModelFactory). */
class CropViewModel(
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
    @JvmField val networkClient: NetworkClient,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

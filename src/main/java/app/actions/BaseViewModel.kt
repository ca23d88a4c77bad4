package app.actions

import android.content.Context
import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/** Base of the app's view models: the media store, the subscription repository, the context and the navigator. */
open class BaseViewModel(
    @JvmField val purchaseTracker: PurchaseTracker,
    @JvmField val subscriptionRepository: SubscriptionRepository,
    @JvmField val context: Context,
    @JvmField val navigator: Navigator,
) : ViewModel() {

    /** Setup that runs after construction; the default view model's factory calls it. */
    open fun initialize() {}

    open fun handleResult(result: Pair<*, *>) {}
}

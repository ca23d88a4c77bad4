package ir

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.FeatureFlags
import br.PurchaseTracker
import br.RemoteConfig
import ixvelio.app.remove.repository.SubscriptionRepository

/** The editor screen's view model (editor.EditorViewModel in app.actions.ViewModelFactory). */
class EditorViewModel(
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
    @JvmField val featureFlags: FeatureFlags,
    @JvmField val remoteConfig: RemoteConfig,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

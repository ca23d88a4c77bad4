package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.AnalyticsTracker
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/** The insert-from-gallery menu's view model; its album images come from purchaseTracker. */
class GalleryLayerViewModel(
    context: Context,
    navigator: Navigator,
    purchaseTracker: PurchaseTracker,
    @JvmField val analyticsTracker: AnalyticsTracker,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator)

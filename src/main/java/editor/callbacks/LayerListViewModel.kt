package editor.callbacks

import android.content.Context
import android.net.Uri
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

/** The layer list's view model: process gives the uri a layer shows. */
class LayerListViewModel(
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    suspend fun process(uri: Uri?, layerId: Int?, title: String?): Uri? = uri
}

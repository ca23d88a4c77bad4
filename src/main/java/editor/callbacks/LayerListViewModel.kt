/*
 * Adds to BaseViewModel only process, which returns the given uri unchanged, null included, and
 * ignores layerId and title; factory key 8 builds it.
 */
package editor.callbacks

import android.content.Context
import android.net.Uri
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

class LayerListViewModel(p: PurchaseTracker, r: SubscriptionRepository, c: Context, n: Navigator) : BaseViewModel(p, r, c, n) {
    /** The uri the layer shows. */
    suspend fun process(uri: Uri?, layerId: Int?, title: String?): Uri? = uri
}

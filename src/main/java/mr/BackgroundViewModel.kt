/*
 * A view model built from a saved-state handle and several services; it hands the tracker,
 * repository, context and navigator to BaseViewModel.
 */
package mr

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import androidx.lifecycle.SavedStateHandle
import app.data.SubscriptionStatus
import yp.ResourceProvider

class BackgroundViewModel(s: SavedStateHandle, p: PurchaseTracker, r: SubscriptionRepository, c: Context, n: Navigator, st: SubscriptionStatus, rp: ResourceProvider) :
    BaseViewModel(p, r, c, n)

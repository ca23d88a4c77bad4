/*
 * A view model taking a context, saved-state handle, navigator, tracker and repository, and
 * passing four of them to BaseViewModel in its own order.
 */
package paywall

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import androidx.lifecycle.SavedStateHandle

class ProfileViewModel(c: Context, s: SavedStateHandle, n: Navigator, p: PurchaseTracker, r: SubscriptionRepository) :
    BaseViewModel(p, r, c, n)

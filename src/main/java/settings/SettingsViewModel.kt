/*
 * A view model that passes its tracker, repository, context and navigator unchanged to
 * BaseViewModel.
 */
package settings

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

class SettingsViewModel(p: PurchaseTracker, r: SubscriptionRepository, c: Context, n: Navigator) :
    BaseViewModel(p, r, c, n)

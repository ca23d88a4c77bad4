/*
 * A view model that hands the application, as its context, with tracker, repository and navigator,
 * to BaseViewModel.
 */
package paywall

import android.app.Application
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository

class ToolViewModel(p: PurchaseTracker, r: SubscriptionRepository, a: Application, n: Navigator) :
    BaseViewModel(p, r, a, n)

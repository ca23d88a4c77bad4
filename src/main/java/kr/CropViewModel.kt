/*
 * A view model that hands only its tracker, repository, context and navigator on to BaseViewModel.
 */
package kr

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import t7.NetworkClient

class CropViewModel(p: PurchaseTracker, r: SubscriptionRepository, c: Context, n: Navigator, nc: NetworkClient) :
    BaseViewModel(p, r, c, n)

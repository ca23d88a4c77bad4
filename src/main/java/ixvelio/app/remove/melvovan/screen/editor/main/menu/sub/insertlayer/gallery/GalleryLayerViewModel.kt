/*
 * Adds no members to BaseViewModel; its constructor passes p, r, c and n on in that order.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import br.AnalyticsTracker

class GalleryLayerViewModel(c: Context, n: Navigator, p: PurchaseTracker, a: AnalyticsTracker, r: SubscriptionRepository) :
    BaseViewModel(p, r, c, n)

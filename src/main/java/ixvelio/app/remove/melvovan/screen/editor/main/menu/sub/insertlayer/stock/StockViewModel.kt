/*
 * Extends BaseViewModel with a photo list fetched from StockPhotoService using the inherited
 * context.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import ms.InterfaceConfigRepository
import stock.StockPhotoService

/** The stock photos the insert menu offers. */
class StockViewModel(i: InterfaceConfigRepository, p: PurchaseTracker, r: SubscriptionRepository, c: Context, n: Navigator) :
    BaseViewModel(p, r, c, n) {
    /**
     * Fetched on the first read only, then kept, so later reads return the same list.
     */
    val photos by lazy { StockPhotoService.photos(context) }
}

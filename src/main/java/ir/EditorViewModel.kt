/*
 * Adds nothing to BaseViewModel; it receives FeatureFlags and RemoteConfig but does not keep them,
 * and factory key 19 builds it.
 */
package ir

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.repository.SubscriptionRepository
import br.FeatureFlags
import br.RemoteConfig

class EditorViewModel(p: PurchaseTracker, r: SubscriptionRepository, c: Context, n: Navigator, f: FeatureFlags, rc: RemoteConfig) :
    BaseViewModel(p, r, c, n)

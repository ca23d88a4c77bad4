/*
 * Reports pro status by asking SubscriptionRepository whether the user is premium.
 */
package premium

import ixvelio.app.remove.repository.SubscriptionRepository

object ProManager {
    @JvmStatic
    fun isPro() = SubscriptionRepository.isPremium()
}

package premium

import ixvelio.app.remove.repository.SubscriptionRepository

/** Whether the user has premium, as the subscription repository says. */
object ProManager {
    @JvmStatic
    fun isPro(): Boolean = SubscriptionRepository.isPremium()
}

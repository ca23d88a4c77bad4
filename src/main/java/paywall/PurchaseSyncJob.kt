/*
 * Reads the repository's purchases while showing loading, and forwards the list to the view
 * model's purchase events only when some purchase is not pending.
 */
package paywall

import com.android.billingclient.api.Purchase
import ys.PaywallViewModel

class PurchaseSyncJob(
    private val viewModel: PaywallViewModel,
) {
    suspend fun run() {
        viewModel.uiEvents.emit(PaywallState.ShowLoading)
        val loaded: List<Purchase>? = nk.f_2.o(nk.f_2.k(viewModel.subscriptionRepository.purchases)) as List<Purchase>?
        if (loaded == null) {
            // A null list ends the job after hiding the loader, and nothing is forwarded.
            viewModel.uiEvents.emit(PaywallState.HideLoading)
            return
        }

        // True when at least one purchase is not in the pending state (4).
        val hasNonPending = loaded.any { it.c.optInt("purchaseState", 1) != 4 }

        viewModel.uiEvents.emit(PaywallState.HideLoading)
        if (hasNonPending) {
            viewModel.purchaseEvents.c(loaded)
        }
    }
}

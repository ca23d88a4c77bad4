/*
 * Shows a save-or-upgrade dialog. Save reports the premium status from SubscriptionRepository to
 * purchaseState, a field the caller sets that is lost if the fragment is recreated. Go premium
 * opens the paywall in DEFAULT mode with the BUNDLE_SERVICE argument as its source. The fragment
 * must be given arguments, because requireArguments throws otherwise, and a missing service
 * becomes an empty string.
 */
package enhance

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import common.AppHelpers
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import paywall.PaywallMode

/** Save (reports whether the user is premium) or go premium from the service in BUNDLE_SERVICE. */
class DownloadEnhanceImageFragment : DialogFragment() {
    var purchaseState: PaywallState? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val service = requireArguments().getString("BUNDLE_SERVICE").orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.enhance_image_title)
            .setMessage(R.string.enhance_image_message)
            .setPositiveButton(R.string.enhance_image_save) { _, _ -> purchaseState?.onPurchaseState(SubscriptionRepository.isPremium()) }
            .setNegativeButton(R.string.enhance_image_go_premium) { _, _ ->
                startActivity(AppHelpers.createPremiumIntent(requireContext(), service, PaywallMode.DEFAULT, false))
            }
            .create()
    }
}

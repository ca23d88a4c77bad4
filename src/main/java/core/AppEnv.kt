package core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.AppHelpers
import ixvelio.app.remove.R
import paywall.PaywallMode

/** The app's context, and the dialog shown when a user who is not pro has used the free saves. */
object AppEnv {
    val context: Context get() = AppHelpers.appContext()

    fun showDialog(manager: FragmentManager, service: String) {
        val dialog = LimitDialog()
        dialog.arguments = Bundle().apply { putString("BUNDLE_SERVICE", service) }
        dialog.show(manager, LimitDialog.TAG)
    }

    /** The free saves are used: upgrade opens the paywall from the service. */
    class LimitDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val service = requireArguments().getString("BUNDLE_SERVICE").orEmpty()
            return AlertDialog.Builder(requireContext())
                .setMessage(R.string.removebg_limit_body)
                .setPositiveButton(R.string.removebg_limit_upgrade) { _, _ ->
                    startActivity(AppHelpers.createPremiumIntent(requireContext(), service, PaywallMode.DEFAULT, false))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }

        companion object {
            const val TAG = "LimitDialog"
        }
    }
}

/*
 * Provides the application context and a limit dialog whose upgrade button opens the paywall.
 * showDialog stores the service name in the dialog's arguments, so the name survives recreation of
 * the fragment. When upgrade is pressed, the dialog reads the name back and passes it as the
 * paywall source in DEFAULT mode.
 */
package core

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.AppHelpers
import ixvelio.app.remove.R
import paywall.PaywallMode

object AppEnv {
    /**
     * Read anew on each access; it works only after IxveLioApplication.onCreate has run.
     */
    val context get() = AppHelpers.appContext()

    /** The free saves are used: upgrade opens the paywall for service. */
    fun showDialog(manager: FragmentManager, service: String) {
        LimitDialog().apply { arguments = Bundle().apply { putString("BUNDLE_SERVICE", service) } }.show(manager, "LimitDialog")
    }

    class LimitDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.removebg_limit_body)
            .setPositiveButton(R.string.removebg_limit_upgrade) { _, _ ->
                val service = requireArguments().getString("BUNDLE_SERVICE").orEmpty()
                startActivity(AppHelpers.createPremiumIntent(requireContext(), service, PaywallMode.DEFAULT, false))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}

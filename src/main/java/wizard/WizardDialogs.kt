package wizard

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ixvelio.app.remove.R

/** The wizard shown after saving; closing it sets the fragment result named by its tag. */
object WizardDialogs {
    fun showWizard(manager: FragmentManager, tag: String) = WizardDialog().show(manager, tag)

    class WizardDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.wizard_body)
            .setPositiveButton(R.string.common_close) { _, _ -> parentFragmentManager.setFragmentResult(tag!!, Bundle()) }
            .create()
    }
}

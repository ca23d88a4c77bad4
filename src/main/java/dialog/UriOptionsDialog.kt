/*
 * Shows a two-button dialog in which the positive button runs onCustomizeListener and the negative
 * button runs onQuickUploadListener. Both listeners are plain fields, so they are null after the
 * fragment is recreated, and a tap then does nothing. The caller sets them after creating the
 * dialog.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Customize the image of "bundle_uri", or upload it at once. */
class UriOptionsDialog : DialogFragment() {
    var onCustomizeListener: (() -> Unit)? = null
    var onQuickUploadListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.uri_options_title)
            .setPositiveButton(R.string.uri_options_customize) { _, _ -> onCustomizeListener?.invoke() }
            .setNegativeButton(R.string.uri_options_quick_upload) { _, _ -> onQuickUploadListener?.invoke() }
            .create()
}

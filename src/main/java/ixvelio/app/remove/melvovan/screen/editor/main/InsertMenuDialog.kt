/*
 * Builds one flat list of choices: a device-photo entry, then one entry per stock photo, then the
 * fixed SHAPES. A tapped index is mapped back into those three ranges. Stock and shape picks go to
 * the parent fragment manager under the request key, and then the dialog closes. The device entry
 * instead launches the activity's picker for that same key.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The insert menu: a device photo (picked through the editor's picker, which outlives this dialog),
 * a stock photo or a shape, set under "data" as the fragment result "request_key".
 */
class InsertMenuDialog : DialogFragment() {

    private val stockViewModel: StockViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // request_key must be set, as newInstance does; without it, !! throws.
        val requestKey = requireArguments().getString("request_key")!!
        val stock = stockViewModel.photos
        val labels = arrayOf(getString(R.string.editor_insert_photo)) +
            stock.map { it.url!!.substringAfterLast('/').substringBefore('.') } + SHAPES.map { it.id }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.editor_insert)
            .setItems(labels) { _, which ->
                when {
                    // The cast throws if this dialog is shown from any activity other than
                    // LayerEditorActivity.
                    which == 0 -> (requireActivity() as LayerEditorActivity).photoPickers.getValue(requestKey).launch("image/*")
                    // 0 is the device entry, 1 to stock.size map to stock[which - 1], and the rest
                    // map to SHAPES. For example, with 3 stock photos, which 4 gives SHAPES[0].
                    which <= stock.size -> sendResult(requestKey, stock[which - 1])
                    else -> sendResult(requestKey, SHAPES[which - 1 - stock.size])
                }
            }
            .create()
    }

    private fun sendResult(requestKey: String, data: Parcelable) {
        parentFragmentManager.setFragmentResult(requestKey, bundleOf("data" to data))
        dismissAllowingStateLoss()
    }

    companion object {
        val SHAPES = listOf(
            ImageGraphicShape("circle", "file:///android_asset/shapes/circle.png?size={width}x{height}", false),
            ImageGraphicShape("star", "file:///android_asset/shapes/star.png?size={width}x{height}", true),
        )

        fun newInstance(requestKey: String) = InsertMenuDialog().apply { arguments = bundleOf("request_key" to requestKey) }
    }
}

package ixvelio.app.remove.melvovan.screen.editor.main

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

/** The insert menu: a device photo or a shape, set under "data" as the fragment result "request_key". */
class InsertMenuDialog : DialogFragment() {

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) sendResult(uri)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = arrayOf(getString(R.string.editor_insert_photo)) + SHAPES.map { it.id }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.editor_insert)
            .setItems(labels) { _, which ->
                if (which == 0) pickPhoto.launch("image/*") else sendResult(SHAPES[which - 1])
            }
            .create()
    }

    private fun sendResult(data: Parcelable) {
        parentFragmentManager.setFragmentResult(requireArguments().getString("request_key")!!, bundleOf("data" to data))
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

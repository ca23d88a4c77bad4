/*
 * Looks up the picker screen's two lists and its settings button once, when built from an inflated
 * root. inflate creates that root from activity_image_picker with no parent, so the caller must
 * attach it, for example by passing getRoot to setContentView.
 */
package ixvelio.app.remove.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

class ActivityImagePickerBinding(private val rootView: View) : ViewBinding {
    /**
     * A missing id fails right here, because the declared non-null type rejects a null lookup.
     */
    val albumList: RecyclerView = rootView.findViewById(R.id.albumList)
    val openSettings: Button = rootView.findViewById(R.id.openSettings)
    val imageGrid: RecyclerView = rootView.findViewById(R.id.imageGrid)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityImagePickerBinding(inflater.inflate(R.layout.activity_image_picker, null))
    }
}

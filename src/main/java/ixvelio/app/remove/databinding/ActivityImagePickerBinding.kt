package ixvelio.app.remove.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

/** View binding of res/layout/activity_image_picker.xml. */
class ActivityImagePickerBinding(
    private val rootView: LinearLayout,
    @JvmField val albumList: RecyclerView,
    @JvmField val openSettings: Button,
    @JvmField val imageGrid: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityImagePickerBinding {
            val root = inflater.inflate(R.layout.activity_image_picker, null, false) as LinearLayout
            return ActivityImagePickerBinding(
                root,
                root.findViewById(R.id.albumList),
                root.findViewById(R.id.openSettings),
                root.findViewById(R.id.imageGrid),
            )
        }
    }
}

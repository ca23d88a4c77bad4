package ixvelio.app.remove.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R

/** View binding of res/layout/activity_profile_photo.xml. */
class ActivityProfilePhotoBinding(
    private val rootView: LinearLayout,
    @JvmField val colorCard: CardView,
    @JvmField val colorList: EpoxyRecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProfilePhotoBinding {
            val root = inflater.inflate(R.layout.activity_profile_photo, null, false) as LinearLayout
            return ActivityProfilePhotoBinding(root, root.findViewById(R.id.colorCard), root.findViewById(R.id.colorList))
        }
    }
}

/*
 * Looks up the profile photo screen's color card and Epoxy color list once, from a root view.
 * inflate builds that root from activity_profile_photo with no parent, so the caller attaches it.
 * A missing id fails at construction, because the fields are declared non-null.
 */
package ixvelio.app.remove.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R

class ActivityProfilePhotoBinding(private val rootView: View) : ViewBinding {
    val colorCard: CardView = rootView.findViewById(R.id.colorCard)
    val colorList: EpoxyRecyclerView = rootView.findViewById(R.id.colorList)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityProfilePhotoBinding(inflater.inflate(R.layout.activity_profile_photo, null))
    }
}

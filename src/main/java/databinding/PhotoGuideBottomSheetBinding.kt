package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of passport_maker_bottom_sheet_photo_guide; layoutTag is the binding's layout index. */
class PhotoGuideBottomSheetBinding(private val rootView: ConstraintLayout, @JvmField val btnClose: View, @JvmField val checkboxNotShowAgain: View, @JvmField val tvNext: View, layoutTag: Int) : ViewBinding {
    override fun getRoot() = rootView
}

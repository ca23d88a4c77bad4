package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of res/layout/passport_maker_bottom_sheet_photo_guide. layoutTag names the layout among
 * the bindings the shrinker merged into this class; this one is 11.
 */
class PhotoGuideBottomSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnClose: View,
    @JvmField val checkboxNotShowAgain: View,
    @JvmField val tvNext: View,
    layoutTag: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/*
 * Shows a bottom-sheet guide for passport photos that opens expanded and logs an analytics event
 * on launch and on each button tap. onCreateView binds the three required child views into a
 * binding that stays set until onDestroyView, and onViewCreated wires the close and Next buttons
 * through that binding. The checkbox and the Next button are visible only when enableNext is true.
 * Tapping Next with the checkbox ticked stores true under KEY_NOT_SHOW_GUIDE_LINE before the sheet
 * is dismissed.
 */
package app.passport.guide

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.facebook.appevents.UiHelpers
import core.AppContextHolder
import databinding.PhotoGuideBottomSheetBinding
import delegates.BooleanPreference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pc.DismissOnHiddenCallback
import prefs.AppPreferences as PreferenceUtils
import ixvelio.app.remove.R
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class PhotoGuideSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads below hold only for code
     * that runs between those two calls.
     */
    private var binding: PhotoGuideBottomSheetBinding? = null

    private val enableNextPreference = BooleanPreference("enable_next", false)
    /**
     * Kotlin delegation: each read of enableNext goes through the getValue of enableNextPreference
     * rather than a stored field.
     */
    private val enableNext by enableNextPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires once per fragment instance, so a sheet that the system recreates logs another
        // launch.
        Firebase.analytics.logEvent("PASSPORT_MAKER_PHOTO_GUIDE_LAUNCH", Bundle())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle).apply {
            // The state is set on the dialog's behavior before the dialog is shown, so the sheet
            // opens fully expanded.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(DismissOnHiddenCallback(this, 1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.passport_maker_bottom_sheet_photo_guide, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose)
        if (btnClose != null) {
            id = R.id.checkbox_not_show_again
            val checkboxNotShowAgain = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_not_show_again)
            if (checkboxNotShowAgain != null) {
                id = R.id.tv_next
                val tvNext = ViewBindings.findChildViewById<TextView>(view, R.id.tv_next)
                if (tvNext != null) {
                    binding = PhotoGuideBottomSheetBinding(view as ConstraintLayout, btnClose, checkboxNotShowAgain, tvNext, 11)
                    return binding!!.root
                }
            }
        }
        // Reached when any lookup fails, and id then names the first missing view: for example,
        // with btnClose present but the checkbox absent, id holds checkbox_not_show_again.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiHelpers.setOnSingleClickListener(binding!!.btnClose as ImageButton) {
            Firebase.analytics.logEvent("PASSPORT_MAKER_PHOTO_GUIDE_CLICK_CLOSE", Bundle())
            dismiss()
        }

        (binding!!.checkboxNotShowAgain as CheckBox).isVisible = enableNext
        (binding!!.tvNext as TextView).isVisible = enableNext

        UiHelpers.setOnSingleClickListener(binding!!.tvNext as TextView) {
            Firebase.analytics.logEvent("PASSPORT_MAKER_PHOTO_GUIDE_CLICK_NEXT", Bundle())

            // An unticked box writes nothing, so this code never resets a true value stored
            // earlier.
            if ((binding!!.checkboxNotShowAgain as CheckBox).isChecked) {
                PreferenceUtils.putBoolean(AppContextHolder.preferences(), "KEY_NOT_SHOW_GUIDE_LINE", true)
            }
            dismiss()
        }
    }

}

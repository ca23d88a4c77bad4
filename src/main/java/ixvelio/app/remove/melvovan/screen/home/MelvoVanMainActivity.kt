/*
 * Hosts the app's navigation screens and starts its work from the launching intent. setUpContent
 * inflates the layout, unpacks the four fields of the "KEY_DATA" extra and passes them to the view
 * model's stashToCache. It then collects the view model's popUpFlow as toasts. Back presses walk
 * the navigation stack and close the activity when it is empty, and a new intent that arrives on
 * the category template screen goes back one step.
 */
package ixvelio.app.remove.melvovan.screen.home

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import base.BaseActivity
import app.actions.BaseViewModel
import databinding.ActivitySnapBgMainBinding
import home.SnapBGMainViewModel
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class MelvoVanMainActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySnapBgMainBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SnapBGMainViewModel::class.java]
    }
    private val navController by lazy { findNavController(R.id.navHostFragment) }


    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun setUpContent() {
        setContentView(binding.root)
        // All four values come from the same extra. If the extra is missing, each is null and
        // stashToCache receives four nulls.
        val shared = intent.getParcelableExtra<MelvoVanRemoveBackgroundItem>("KEY_DATA")?.originUri
        val maskUri = intent.getParcelableExtra<MelvoVanRemoveBackgroundItem>("KEY_DATA")?.maskUri
        val rect = intent.getParcelableExtra<MelvoVanRemoveBackgroundItem>("KEY_DATA")?.rect
        val label = intent.getParcelableExtra<MelvoVanRemoveBackgroundItem>("KEY_DATA")?.label
        // Launched in the view model's scope rather than the activity's, so the stash is not
        // cancelled when the activity is destroyed while the view model lives on.
        viewModel.viewModelScope.launch {
            viewModel.stashToCache(shared, maskUri, rect, label)
        }
        // This collection runs in lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.popUpFlow.log().collect(::handleNotification)
        }
    }

    /** Shows a notification of the view model. */
    private fun handleNotification(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        // popBackStack returns false when there is nothing left to pop, so the activity finishes
        // instead.
        if (!navController.popBackStack()) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (navController.currentDestination?.id == R.id.categoryTemplate) {
            onBackPressed()
        }
    }

    /**
     * Carries an image URI, a mask URI, an optional rectangle as a list of ints and an optional
     * label between screens. Equality and hashing are value-based over all four fields, and the
     * lists are compared element by element.
     */
    class MelvoVanRemoveBackgroundItem(
        val originUri: Uri?,
        val maskUri: Uri?,
        val rect: List<Int>?,
        val label: String?,
    ) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MelvoVanRemoveBackgroundItem) return false

            if (originUri != other.originUri) return false
            if (maskUri != other.maskUri) return false
            if (rect != other.rect) return false
            if (label != other.label) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originUri?.hashCode() ?: 0
            result = 31 * result + (maskUri?.hashCode() ?: 0)
            result = 31 * result + (rect?.hashCode() ?: 0)
            result = 31 * result + (label?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MelvoVanRemoveBackgroundItem(originUri=$originUri, maskUri=$maskUri, rect=$rect, label=$label)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in a fixed order: origin, mask, rectangle, label. Any reader must
         * consume them in the same order. A rectangle [10, 20, 30, 40] writes 1, 4, 10, 20, 30,
         * 40, while a null rectangle writes only 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(originUri, flags)
            out.writeParcelable(maskUri, flags)
            if (rect == null) {
                out.writeInt(0)
            } else out.writeInt(1).also {
                out.writeInt(rect.size)
                rect.forEach { out.writeInt(it) }
            }
            out.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MelvoVanRemoveBackgroundItem> = MelvoVanRemoveBackgroundItemCreator()
        }
    }
}

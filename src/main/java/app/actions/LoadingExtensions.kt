package app.actions

import android.app.Activity
import android.view.View
import ixvelio.app.remove.R

/** The loading overlay of a screen: the view with id loadingView in its layout. */
object LoadingExtensions {
    @JvmStatic
    fun showLoading(activity: Activity) {
        activity.runOnUiThread { activity.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE }
    }
}

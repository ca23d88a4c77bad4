// Stand-in for the rewarded-ad SDK (Google Mobile Ads rewarded ads). It hands on to nothing: show
// reports "not watched" unless a test sets watched.
package ads

import android.app.Activity

object RewardedAds {
    /** What the next ad reports; tests set it. */
    @JvmField
    var watched = false

    /** Shows a rewarded ad and tells onResult whether it was watched to the end. */
    @JvmStatic
    fun show(activity: Activity, onResult: (Boolean) -> Unit) = onResult(watched)
}

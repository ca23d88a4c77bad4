// Stand-in for the rewarded-ad SDK; hands on to nothing: "not watched" unless a test sets watched.
package ads

import android.app.Activity

object RewardedAds {
    @JvmField
    var watched = false

    @JvmStatic
    fun show(activity: Activity, onResult: (Boolean) -> Unit) = onResult(watched)
}

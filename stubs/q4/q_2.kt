// Shrunk name of an outlined Media3 warning (media3-common Log.w), as AdaptiveTrackSelection logs it.
package q4

import androidx.media3.common.util.Log

object q_2 {
    @JvmStatic
    fun f() = Log.w("AdaptiveTrackSelection", "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs")
}

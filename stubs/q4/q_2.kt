// Shrunk outlined Media3 Log.w of AdaptiveTrackSelection; hands on to media3 Log.
package q4

object q_2 {
    @JvmStatic
    fun f() = androidx.media3.common.util.Log.w("AdaptiveTrackSelection", "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs")
}

// Shrunk Media3 AdaptiveTrackSelection (fixed bandwidth estimate); d hands on to its private getAdaptationCheckpoints.
package c5

import android.os.Handler
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList

/**
 * Unlike a real BandwidthMeter, Fixed always estimates 1,000,000 bits per second and ignores
 * listeners, so adaptation never follows measured throughput.
 */
class b_2(group: TrackGroup, tracks: IntArray) : AdaptiveTrackSelection(group, tracks, Fixed) {
    object Fixed : BandwidthMeter {
        override fun getBitrateEstimate() = 1_000_000L
        override fun getTransferListener() = null
        override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {}
        override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {}
    }

    companion object {
        @JvmStatic
        fun d(definitions: Array<ExoTrackSelection.Definition?>): ImmutableList<ImmutableList<Any?>> {
            val m = AdaptiveTrackSelection::class.java.getDeclaredMethod("getAdaptationCheckpoints", Array<ExoTrackSelection.Definition>::class.java)
            m.isAccessible = true
            val lists = m.invoke(null, definitions) as List<*>
            return ImmutableList.copyOf(lists.map { ImmutableList.copyOf(it as List<*>) })
        }
    }
}

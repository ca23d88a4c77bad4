// Shrunk name of Media3's AdaptiveTrackSelection: the constructor hands on to the library's class (with
// a fixed bandwidth estimate standing in for the player's meter); d is its private
// getAdaptationCheckpoints, reached by reflection, each result list wrapped as pd.n0_2.
package c5

import android.os.Handler
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList
import pd.n0_2

class b_2(group: TrackGroup, tracks: IntArray) : AdaptiveTrackSelection(group, tracks, FixedBandwidth) {

    /** A bandwidth meter that always reports the same estimate. */
    object FixedBandwidth : BandwidthMeter {
        override fun getBitrateEstimate(): Long = 1_000_000L
        override fun getTransferListener(): TransferListener? = null
        override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {}
        override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {}
    }

    companion object {
        @JvmStatic
        fun d(definitions: Array<r_2?>): ImmutableList<n0_2> {
            val method = AdaptiveTrackSelection::class.java.getDeclaredMethod(
                "getAdaptationCheckpoints", Array<ExoTrackSelection.Definition>::class.java
            )
            method.isAccessible = true
            val real = definitions.map { it?.toDefinition() }.toTypedArray()
            val lists = method.invoke(null, real) as List<*>
            return ImmutableList.copyOf(lists.map { n0_2(it as List<*>) })
        }
    }
}

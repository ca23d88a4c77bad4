// Shrunk Media3 ExoTrackSelection.Definition (a group, b tracks, c type); toDefinition hands on to it.
package c5

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

class r_2(@JvmField val a: TrackGroup, @JvmField val b: IntArray, @JvmField val c: Int = 0) {
    fun toDefinition() = ExoTrackSelection.Definition(a, b, c)
}

// Shrunk names of Media3's ExoTrackSelection and BaseTrackSelection, and FixedTrackSelection's
// constructor in the argument order the shrunk code uses (track, type, group).
package c5

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.FixedTrackSelection

typealias t_2 = androidx.media3.exoplayer.trackselection.ExoTrackSelection
typealias c_2 = androidx.media3.exoplayer.trackselection.BaseTrackSelection

fun u_2(track: Int, type: Int, group: TrackGroup): FixedTrackSelection = FixedTrackSelection(group, track, type)

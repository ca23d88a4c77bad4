// Shrunk Media3 ExoTrackSelection, BaseTrackSelection and FixedTrackSelection's constructor (track, type, group).
package c5

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.FixedTrackSelection

typealias t_2 = androidx.media3.exoplayer.trackselection.ExoTrackSelection
typealias c_2 = androidx.media3.exoplayer.trackselection.BaseTrackSelection

fun u_2(track: Int, type: Int, group: TrackGroup) = FixedTrackSelection(group, track, type)

/*
 * Runs LifecycleAlbumBlock for one album whenever the activity is STARTED, cancels it when the
 * activity drops below STARTED, and suspends until the activity is destroyed.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.repeatOnLifecycle
import eq.AlbumItem

class LifecycleAlbumCollector(
    private val activity: ImagePickerActivity,
    private val album: AlbumItem
) {
    suspend fun collect() = activity.run {
        repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleAlbumBlock(this, album))
    }
}

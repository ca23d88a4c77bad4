/*
 * Runs the collecting of one album's images as a suspend function; the scope argument is not used.
 */
package ixvelio.app.remove.screen.picker

import eq.AlbumItem
import kotlinx.coroutines.CoroutineScope

class LifecycleAlbumBlock(
    private val activity: ImagePickerActivity,
    private val album: AlbumItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AlbumImagesCollector(activity, album).collect()
    }
}

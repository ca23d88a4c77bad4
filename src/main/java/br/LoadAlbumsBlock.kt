/*
 * Coroutine body that returns the tracker's album list, read on the calling dispatcher.
 */
package br

import eq.AlbumItem
import kotlinx.coroutines.CoroutineScope

class LoadAlbumsBlock(private val tracker: PurchaseTracker) : suspend (CoroutineScope) -> List<AlbumItem> {
    override suspend fun invoke(scope: CoroutineScope): List<AlbumItem> = tracker.loadAlbums()
}

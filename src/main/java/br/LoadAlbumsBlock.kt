package br

import eq.AlbumItem
import kotlinx.coroutines.CoroutineScope

/** Reads the image albums from the MediaStore; the picker runs it on the IO dispatcher. */
class LoadAlbumsBlock(private val tracker: PurchaseTracker) : suspend (CoroutineScope) -> List<AlbumItem> {
    override suspend fun invoke(scope: CoroutineScope): List<AlbumItem> = tracker.loadAlbums()
}

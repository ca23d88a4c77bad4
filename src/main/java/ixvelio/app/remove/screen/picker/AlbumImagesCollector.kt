/*
 * Streams the paged images of one album into the picker activity. A Pager is built with 18 items
 * per page and no placeholders, and its flow is cached in the view model's scope. Collection
 * suspends until the flow ends or the coroutine is cancelled.
 */
package ixvelio.app.remove.screen.picker

import android.net.Uri
import androidx.compose.ui.platform.AlbumPageCollector

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import eq.AlbumItem

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

class AlbumImagesCollector(
    private val activity: ImagePickerActivity,
    private val album: AlbumItem
) {
    suspend fun collect() = activity.run {
        val model = viewModel
        // Pages the album's images, cached in the view model's scope
        Pager(PagingConfig(pageSize = 18, initialLoadSize = 18, enablePlaceholders = false), pagingSourceFactory = ActionDispatcher(0, model, album.label) as () -> PagingSource<Int, Uri>).flow.cachedIn(
            model.viewModelScope
        ).collect(
            AlbumPageCollector(activity, 3)
        )
    }
}

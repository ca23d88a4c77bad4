package ixvelio.app.remove.screen.picker

import androidx.compose.ui.platform.m3_2

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import eq.AlbumItem

import l6.d3_2

class AlbumImagesCollector(
    private val activity: ImagePickerActivity,
    private val album: AlbumItem
) {
    /**
     * Type 0 makes ActionDispatcher page this album's images, passing the album label as argument.
     */
    suspend fun collect() = activity.run {
        val model = viewModel
        // Pages the album's images, cached in the view model's scope
        x8.c_2(d3_2(), ActionDispatcher(0, model, album.label)).b.cachedIn(
            model.viewModelScope
        ).collect(
            m3_2(activity, 3)
        )
    }
}

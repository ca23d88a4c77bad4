package ixvelio.app.remove.screen.picker

import br.LoadAlbumsBlock

import eq.AlbumItem

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Dispatchers

class ImageSelectionUpdater(private val viewModel: ImagePickerViewModel) {
    suspend fun update() = viewModel.run {
        // The list cast is unchecked. An empty result leaves selectedAlbum null after the update.
        val images = ej.i_2.R0(
            Dispatchers.IO,
            LoadAlbumsBlock(purchaseTracker)
        ) as List<AlbumItem>
        // Stores the loaded albums and preselects the first one
        uiState.update { prev: ImagePickerUiState ->
            prev.copy(images = images, selectedAlbum = images.firstOrNull())
        }
    }
}

package ixvelio.app.remove.screen.picker

import br.LoadAlbumsBlock

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageSelectionUpdater(private val viewModel: ImagePickerViewModel) {
    suspend fun update() = viewModel.run {
        // An empty result leaves selectedAlbum null after the update.
        val images = withContext(
            Dispatchers.IO,
            LoadAlbumsBlock(purchaseTracker)
        )
        // Stores the loaded albums and preselects the first one
        uiState.update { prev: ImagePickerUiState ->
            prev.copy(images = images, selectedAlbum = images.firstOrNull())
        }
    }
}

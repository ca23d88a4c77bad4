package ixvelio.app.remove.screen.picker

import eq.AlbumItem

/** The picker's albums ([images]) and the album whose images are shown. */
data class ImagePickerUiState(
    val images: List<AlbumItem> = emptyList(),
    val selectedAlbum: AlbumItem? = null,
)

/*
 * Holds the album list and the chosen album, which stays null until one is tapped.
 */
package ixvelio.app.remove.screen.picker

import eq.AlbumItem

data class ImagePickerUiState(
    val images: List<AlbumItem> = emptyList(),
    val selectedAlbum: AlbumItem? = null,
)

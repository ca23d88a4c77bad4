package ixvelio.app.remove.screen.picker

/** Shows each picker state: the albums, then the selected album's images while the screen is started. */
class PickerStateBlock(private val activity: ImagePickerActivity) : suspend (ImagePickerUiState) -> Unit {
    override suspend fun invoke(state: ImagePickerUiState) {
        activity.showAlbums(state)
        state.selectedAlbum?.let { LifecycleAlbumCollector(activity, it).collect() }
    }
}

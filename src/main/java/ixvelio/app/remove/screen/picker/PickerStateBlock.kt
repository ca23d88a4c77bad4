/*
 * For each picker state, redraws the albums, then collects the selected album's images when one is
 * chosen.
 */
package ixvelio.app.remove.screen.picker

class PickerStateBlock(private val activity: ImagePickerActivity) : suspend (ImagePickerUiState) -> Unit {
    override suspend fun invoke(state: ImagePickerUiState) {
        activity.showAlbums(state)
        state.selectedAlbum?.let { LifecycleAlbumCollector(activity, it).collect() }
    }
}

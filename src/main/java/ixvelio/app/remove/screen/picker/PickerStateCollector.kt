package ixvelio.app.remove.screen.picker

/**
 * Calls go through the activity's members, since collect runs with the activity as receiver.
 */
class PickerStateCollector(private val activity: ImagePickerActivity) {
    /**
     * Hands the view model's UI state to [PickerStateBlock].
     */
    suspend fun collect() = activity.run {
        nk.f_2.e(viewModel.uiState, PickerStateBlock(this))
    }
}

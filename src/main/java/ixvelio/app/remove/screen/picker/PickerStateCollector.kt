package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

/**
 * Calls go through the activity's members, since collect runs with the activity as receiver.
 */
class PickerStateCollector(private val activity: ImagePickerActivity) {
    /**
     * Hands the view model's UI state to [PickerStateBlock].
     */
    suspend fun collect() = activity.run {
        viewModel.uiState.collectLatest(PickerStateBlock(this))
    }
}

/*
 * Keeps the picker's state in one state flow: loadAlbums fills it through ImageSelectionUpdater in
 * the view-model scope, and selectAlbum changes only the selected album.
 */
package ixvelio.app.remove.screen.picker

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.AnalyticsTracker
import br.PurchaseTracker
import eq.AlbumItem
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ImagePickerViewModel(
    context: Context,
    navigator: Navigator,
    purchaseTracker: PurchaseTracker,
    @JvmField val analyticsTracker: AnalyticsTracker,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    /**
     * A StateFlow drops a value equal to the current one, so tapping the album that is already
     * selected emits nothing new.
     */
    val uiState = MutableStateFlow(ImagePickerUiState())

    fun loadAlbums() {
        // Work launched in viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch { ImageSelectionUpdater(this@ImagePickerViewModel).update() }
    }

    fun selectAlbum(album: AlbumItem) {
        uiState.update { it.copy(selectedAlbum = album) }
    }
}

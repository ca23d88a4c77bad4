// The picker's album-page collector (tag 3): shows each page of the album's images.
package androidx.compose.ui.platform

import android.net.Uri
import androidx.paging.PagingData
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.flow.FlowCollector

class AlbumPageCollector(private val target: Any, tag: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (target as ImagePickerActivity).showImages(value as PagingData<Uri>)
    }
}

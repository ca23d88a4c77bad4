// App lambda that the shrinker merged and filed under a Compose package: the collector of the image
// picker's album pages (tag 3, the only tag the app uses).
package androidx.compose.ui.platform

import android.net.Uri
import androidx.paging.PagingData
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.flow.FlowCollector

class m3_2(private val target: Any, tag: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (target as ImagePickerActivity).showImages(value as PagingData<Uri>)
    }
}

package yr

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/** The picked video: its path, if one was picked. */
data class VideoPickerState(val videoPath: String? = null)

/** The video picker's state, with the context that opens the picked video. */
class VideoPickerModel(@JvmField val context: Context) {
    val state = MutableStateFlow(VideoPickerState())
}

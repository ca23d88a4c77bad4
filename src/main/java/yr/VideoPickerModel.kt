/*
 * Holds a context and a state flow of the picked video path, which starts as null.
 */
package yr

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

data class VideoPickerState(val videoPath: String? = null)

class VideoPickerModel(@JvmField val context: Context) {
    val state = MutableStateFlow(VideoPickerState())
}

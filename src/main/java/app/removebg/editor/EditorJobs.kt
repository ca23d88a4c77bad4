/*
 * EventChannel buffers one-time events and hands each to a single collector of its flow. setAfter
 * writes a value into a state flow after a delay, in the view model's scope, so clearing the view
 * model cancels the write.
 */
package app.removebg.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** One-time events, kept until collected. */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.BUFFERED)

    @JvmField
    val flow = channel.receiveAsFlow()

    fun send(event: T) {
        channel.trySend(event)
    }
}

object EditorJobs {
    @JvmStatic
    fun <T> setAfter(viewModel: ViewModel, flow: MutableStateFlow<T>, ms: Long, value: T) {
        viewModel.viewModelScope.launch {
            delay(ms)
            flow.value = value
        }
    }
}

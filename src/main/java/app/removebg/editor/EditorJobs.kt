package app.removebg.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** One-time events: each is delivered once, kept until a collector takes it. */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.BUFFERED)

    @JvmField
    val flow: Flow<T> = channel.receiveAsFlow()

    fun send(event: T) {
        channel.trySend(event)
    }
}

object EditorJobs {
    /** Sets flow to value after ms, in the view model's scope. */
    @JvmStatic
    fun <T> setAfter(viewModel: ViewModel, flow: MutableStateFlow<T>, ms: Long, value: T) {
        viewModel.viewModelScope.launch {
            delay(ms)
            flow.value = value
        }
    }
}

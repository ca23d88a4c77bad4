// Stand-in for the shrunk name of kotlinx.coroutines.flow.StateFlowKt: MutableStateFlow(value).
package on

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

object p1_2 {
    @JvmStatic
    fun <T> c(value: T): c2_2<T> = StateFlowOf(MutableStateFlow(value))

    @OptIn(ExperimentalForInheritanceCoroutinesApi::class)
    private class StateFlowOf<T>(flow: MutableStateFlow<T>) : c2_2<T>, MutableStateFlow<T> by flow
}

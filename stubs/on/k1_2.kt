// Stand-in for kotlinx's ReadonlyStateFlow (what asStateFlow() builds).
package on

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class k1_2<T>(flow: StateFlow<T>) : StateFlow<T> by flow

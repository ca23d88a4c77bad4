// Stand-in for the shrunk name of kotlinx.coroutines.flow.MutableStateFlow; i is compareAndSet.
// Kotlin, not Java: javac rejects a Java interface over MutableStateFlow (SharedFlow's and Flow's
// collect have the same erasure there).
package on

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface c2_2<T> : MutableStateFlow<T> {
    fun i(expect: T, update: T): Boolean = compareAndSet(expect, update)
}

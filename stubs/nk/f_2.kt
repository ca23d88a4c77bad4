// Stand-in for shrunk names of kotlinx.coroutines.flow.FlowKt operators.
package nk

import ej.runJava
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

object f_2 {
    /** collectLatest with a Java or Kotlin suspend body. */
    @JvmStatic
    suspend fun <T> e(flow: Flow<T>, block: Any) = flow.collectLatest { runJava(block, it) }

    @JvmStatic
    fun <T> j(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    @JvmStatic
    fun <T : Any> k(flow: Flow<T?>): Flow<T> = flow.filterNotNull()

    @JvmStatic
    suspend fun <T> o(flow: Flow<T>): T = flow.first()
}

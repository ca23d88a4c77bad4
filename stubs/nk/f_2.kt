// Stand-in for shrunk names of kotlinx.coroutines.flow.FlowKt operators: filterNotNull and first.
package nk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

object f_2 {
    @JvmStatic
    fun <T : Any> k(flow: Flow<T?>): Flow<T> = flow.filterNotNull()

    @JvmStatic
    suspend fun <T> o(flow: Flow<T>): T = flow.first()
}

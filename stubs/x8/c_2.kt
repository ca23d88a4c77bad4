// Stand-in for the shrunk name of androidx.paging.Pager; b is its flow of PagingData. Hands on to
// paging-common's Pager, with the paging source built by the factory for each generation.
package x8

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

class c_2(config: l6.d3_2, pagingSourceFactory: () -> Any) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val b: Flow<PagingData<Any>> = Pager(config.a) { pagingSourceFactory() as PagingSource<Any, Any> }.flow
}

// Stand-in for androidx.paging.Pager (shrunk x8.c_2); b is paging-common's Pager flow.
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

// Stand-in for androidx.paging.PagingConfig (shrunk l6.d3_2) as the picker builds it; a is paging-common's PagingConfig.
package l6

import androidx.paging.PagingConfig

class d3_2 {
    @JvmField
    val a = PagingConfig(pageSize = 18, initialLoadSize = 18, enablePlaceholders = false)
}

// Stand-in for the shrunk name of androidx.paging.PagingConfig as the image picker builds it (pages of
// 18 images, a first load of one page, no placeholders); a holds paging-common's PagingConfig.
package l6

import androidx.paging.PagingConfig

class d3_2 {
    @JvmField
    val a = PagingConfig(pageSize = 18, initialLoadSize = 18, enablePlaceholders = false)
}

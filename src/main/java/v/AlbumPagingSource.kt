/*
 * Pages image URIs from PurchaseTracker.loadImages by page number, e.g. page 2 of size 20 asks for
 * 20 items from offset 40, on the IO dispatcher. Page 0 has no previous key, and a page shorter
 * than pageSize ends the list.
 */
package v

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import br.PurchaseTracker
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class AlbumPagingSource(
    private val pageSize: Int,
    private val tracker: PurchaseTracker,
    private val label: String,
) : PagingSource<Int, Uri>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Uri> {
        val page = params.key ?: 0
        val images = withContext(Dispatchers.IO) { tracker.loadImages(label, page * pageSize, pageSize) }
        return LoadResult.Page(
            data = images,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (images.size < pageSize) null else page + 1,
        )
    }

    /**
     * A refresh restarts at the anchor's page, e.g. anchor 45 with size 20 gives page 2.
     */
    override fun getRefreshKey(state: PagingState<Int, Uri>): Int? = state.anchorPosition?.let { it / pageSize }
}

/*
 * A PagingSource that forwards loads and refresh keys to the wrapped source unchanged, so it pages
 * exactly as source does.
 */
package fq

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState

class AlbumImagesFlow(private val source: PagingSource<Int, Uri>) : PagingSource<Int, Uri>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Uri> = source.load(params)

    override fun getRefreshKey(state: PagingState<Int, Uri>): Int? = source.getRefreshKey(state)
}

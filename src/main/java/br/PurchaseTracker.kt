/*
 * Reads the device's images through the media store, newest first. loadAlbums lists each distinct
 * bucket name once, in the order of each bucket's newest image. loadImages pages through one
 * bucket's image URIs by offset and limit. A null cursor gives an empty list.
 */
package br

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import eq.AlbumItem

open class PurchaseTracker(@JvmField val context: Context) {

    fun loadAlbums(): List<AlbumItem> = context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
        null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC",
    )?.use { cursor ->
        val labels = LinkedHashSet<String>()
        // Null bucket names are skipped, and the linked set drops repeats while keeping first-seen
        // order.
        while (cursor.moveToNext()) cursor.getString(0)?.let(labels::add)
        labels.map(::AlbumItem)
    }.orEmpty()

    fun loadImages(label: String, offset: Int, limit: Int): List<Uri> = context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media._ID),
        "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?", arrayOf(label),
        "${MediaStore.Images.Media.DATE_ADDED} DESC",
    )?.use { cursor ->
        val images = ArrayList<Uri>()
        // Example: offset 20 with limit 10 returns rows 20 to 29, or fewer near the end; an offset
        // past the last row returns an empty list.
        if (cursor.moveToPosition(offset)) do {
            images += ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
        } while (images.size < limit && cursor.moveToNext())
        images
    }.orEmpty()
}

// Media helpers: open or share a file, load an image into the editor, the home cut-out list.
package com.bumptech.glide

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import dr.PickerRequest
import java.io.File
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

object MediaHelpers {
    /** Opens or shares the media file at [path] (a file path or a content uri) of type [mimeType]. */
    @JvmStatic
    fun openMedia(context: Context, path: String, mimeType: String, request: PickerRequest) {
        val uri = Uri.parse(path).takeIf { it.scheme != null } ?: Uri.fromFile(File(path))
        val intent = when (request) {
            PickerRequest.VIEW -> Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            PickerRequest.SHARE -> Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
        }.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun imageRequests(fragment: Fragment): ImageRequests = ImageRequests(fragment)

    @JvmStatic
    fun cutoutItems(items: List<MelvoVanHomeTemplateCategory>?, data: RemovedImageData): List<HomeCutoutItem> =
        listOf(HomeCutoutItem.Cutout(data)) + items.orEmpty().map { HomeCutoutItem.Category(it) }

    /** Image requests tied to one fragment. */
    class ImageRequests(@JvmField val fragment: Fragment) {
        /** Loads the request's image file into the fragment's editor view; throws when it cannot be read. */
        fun load(request: app.removebg.editor.ImageLoadRequest) {
            val bitmap = android.graphics.BitmapFactory.decodeFile(request.imagePath)
                ?: throw java.io.FileNotFoundException(request.imagePath)
            (fragment as RemoveBackgroundMainEditorFragment).binding?.editorView?.setInitialImageBitmap(bitmap)
        }
    }
}

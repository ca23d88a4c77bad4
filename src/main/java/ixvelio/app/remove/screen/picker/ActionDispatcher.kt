/*
 * Packs several unrelated actions into one zero-argument function object, chosen by the integer
 * type given at construction. Each branch casts target and argument to the classes it needs, so a
 * type that does not fit them fails with ClassCastException when invoke runs, not when the object
 * is built. Types 0 and 5 return a new image flow for the album named by argument, and type 1
 * returns a number read from a State. Every other type runs a side effect through dispatch.
 */
package ixvelio.app.remove.screen.picker

import android.graphics.Color
import kotlin.jvm.internal.Lambda

import dr.PickerRequest

import fq.AlbumImagesFlow

import androidx.compose.runtime.State

import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel

import v.AlbumPagingSource

import xs.TemplateSelector

import yr.VideoPickerModel

/**
 * Shared function object; [type] selects the action run on [target] with [argument].
 */
class ActionDispatcher(
    private val type: Int,
    private val target: Any,
    private val argument: Any
) : Lambda<Any>(0), () -> Any {
    /**
     * Branches routed to dispatch yield Unit as their result.
     */
    override fun invoke(): Any = when (type) {
        5 -> {
            val viewModel = target as GalleryLayerViewModel
            AlbumImagesFlow(
                AlbumPagingSource(18, viewModel.purchaseTracker, argument as String)
            )
        }
        // Same as type 5 except for the view model class. Each call builds a fresh
        // AlbumPagingSource, so this branch can serve as a paging source factory.
        0 -> {
            val viewModel = target as ImagePickerViewModel
            AlbumImagesFlow(
                AlbumPagingSource(18, viewModel.purchaseTracker, argument as String)
            )
        }
        1 -> {
            val factor = argument as State<*>
            // The comparison is exact: a value of 1.0 runs the callback and returns 1.0, while
            // 0.999 returns 0.999 and skips it.
            if ((factor.value as Number).toFloat() == 1f) (target as () -> Unit).invoke()
            (factor.value as Number).toFloat()
        }
        else -> dispatch()
    }

    private fun dispatch() {
        when (type) {
            2 -> {
                val model = target as VideoPickerModel
                // A null videoPath is passed on as an empty string.
                com.bumptech.glide.MediaHelpers.openMedia(
                    model.context,
                    model.state.value.videoPath.orEmpty(),
                    "video/*",
                    argument as PickerRequest
                )
            }
            3 -> {
                val view = target as EditorSubMenuOutlineView
                // Color.parseColor throws IllegalArgumentException for an unparseable string. copy
                // keeps every other outline field.
                view.updateOutline(view.outline.copy(color = Color.parseColor(argument as String)))
            }
            4 -> {
                val view = target as EditorSubMenuShadowView
                view.updateShadow(view.shadow.copy(color = Color.parseColor(argument as String)))
            }
            else -> (target as TemplateSelector).selectTemplate(argument as Template)
        }
    }
}

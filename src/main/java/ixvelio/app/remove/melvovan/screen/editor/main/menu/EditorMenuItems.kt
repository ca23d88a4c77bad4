/*
 * Menu-side records of the editor's background, image and text layers, each keyed by layerId and
 * carrying a TransformInfo. withTransformInfo returns a copy in which only the transform changes
 * and every other field is kept.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import layers.EditorMenuItem
import layers.TransformInfo

data class EditorMenuBackgroundItem(
    override val layerId: Int,
    val uri: Uri?,
    override val transformInfo: TransformInfo,
) : EditorMenuItem() {
    override fun withTransformInfo(transformInfo: TransformInfo) = copy(transformInfo = transformInfo)
}

/**
 * By default a new image item is unlocked, shown and unflipped, with no tag, filter or adjusts.
 */
data class EditorMenuImageItem(
    override val layerId: Int,
    val uri: Uri?,
    val title: String?,
    override val transformInfo: TransformInfo,
    val isLocked: Boolean = false,
    val isHidden: Boolean = false,
    val tag: String? = null,
    val isFlipped: Boolean = false,
    val filter: String? = null,
    val adjusts: List<*>? = null,
) : EditorMenuItem() {
    override fun withTransformInfo(transformInfo: TransformInfo) = copy(transformInfo = transformInfo)
}

data class EditorMenuTextItem(
    override val layerId: Int,
    val text: String,
    override val transformInfo: TransformInfo,
) : EditorMenuItem() {
    override fun withTransformInfo(transformInfo: TransformInfo) = copy(transformInfo = transformInfo)
}

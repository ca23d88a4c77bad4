/*
 * A menu layout that owns one controller, plus a static refresh that works on a given controller
 * and layout.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import layers.EditHistory

/** The editor's main menu. */
class EditorMenuLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val controller = EditorMenuController()

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun refresh(controller: EditorMenuController, editorMenuLayout: EditorMenuLayout, edits: EditHistory) {
            editorMenuLayout.visibility = VISIBLE
            controller.onRefresh?.invoke()
        }
    }
}

class EditorMenuController {
    var onRefresh: (() -> Unit)? = null
}

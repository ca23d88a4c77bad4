package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import ixvelio.app.remove.R
import layers.EditHistory

/** The editor's main menu: insert, resize and add-text buttons. */
class EditorMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val controller = EditorMenuController()

    val insertButton: Button get() = findViewById(R.id.btnInsert)
    val resizeButton: Button get() = findViewById(R.id.btnResize)
    val textButton: Button get() = findViewById(R.id.btnAddText)

    companion object {
        /** Shows the main menu again and hands the controller the current count of edits. */
        fun refresh(controller: EditorMenuController, editorMenuLayout: EditorMenuLayout, edits: EditHistory) {
            controller.editCount = edits.size
            editorMenuLayout.visibility = VISIBLE
            controller.onRefresh?.invoke()
        }
    }
}

/** State behind the main menu; onRefresh runs on each refresh. */
class EditorMenuController {
    var editCount = 0
    var onRefresh: (() -> Unit)? = null
}

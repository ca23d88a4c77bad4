package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import ixvelio.app.remove.R
import layers.EditorMenuItem

/** The menu panel of one layer type; it shows the item it was last given. */
class LayerMenuPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var currentItem: EditorMenuItem? = null
        private set

    val scrollView: ScrollView? get() = findViewById(R.id.panelScrollView)

    fun setItem(item: EditorMenuItem) {
        currentItem = item
        findViewById<TextView>(R.id.panelTitle)?.text = when (item) {
            is EditorMenuImageItem -> item.title ?: ""
            is EditorMenuTextItem -> item.text
            else -> ""
        }
    }
}

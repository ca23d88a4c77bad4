package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import layers.EditorMenuItem

/** The menu panel of one layer type, for the item it was last given. */
class LayerMenuPanel(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    var currentItem: EditorMenuItem? = null
        private set

    val scrollView: ScrollView get() = this

    fun setItem(item: EditorMenuItem) {
        currentItem = item
    }
}

package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import ixvelio.app.remove.screen.picker.ActionDispatcher

/** The shadow of a layer: its colour and blur radius in pixels. */
data class LayerShadow(val color: Int = Color.BLACK, val radius: Float = 0f)

/**
 * The layer editor's shadow menu: a row of the remote config's colours; it holds the selected
 * layer's shadow and reports each change.
 */
class EditorSubMenuShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var shadow = LayerShadow()
        private set

    var shadowListener: ((LayerShadow) -> Unit)? = null

    init {
        addView(colorRow(context) { ActionDispatcher(4, this, it).invoke() })
    }

    fun updateShadow(shadow: LayerShadow) {
        this.shadow = shadow
        shadowListener?.invoke(shadow)
    }
}

/*
 * Shadow sub-menu built like the outline one. It uses the same swatch row with taps sent to an
 * ActionDispatcher, and a shadow value that updateShadow stores before notifying shadowListener.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import ixvelio.app.remove.screen.picker.ActionDispatcher

/**
 * The default shadow is black with radius 0.
 */
data class LayerShadow(val color: Int = Color.BLACK, val radius: Float = 0f)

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

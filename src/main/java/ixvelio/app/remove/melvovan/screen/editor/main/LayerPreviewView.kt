package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The canvas: layerContainerView holds one view per layer; the selected one is highlighted and gets the layer controls. */
class LayerPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val layerContainerView = FrameLayout(context)

    val multiTouchListener = MultiTouchListener()

    /** The layer view shown highlighted, and the one the layer controls act on. */
    var highlightedView: View? = null
        private set
    var controlledView: View? = null
        private set

    init {
        addView(layerContainerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun clearSelection() {
        for (i in 0 until layerContainerView.childCount) {
            layerContainerView.getChildAt(i).isSelected = false
        }
        multiTouchListener.activeView = null
        highlightedView = null
        controlledView = null
    }

    fun highlightLayer(view: View) {
        highlightedView = view
    }

    fun showLayerControls(view: View) {
        controlledView = view
    }

    /** Moves the active layer view with the touch. */
    class MultiTouchListener {
        var activeView: View? = null
    }
}

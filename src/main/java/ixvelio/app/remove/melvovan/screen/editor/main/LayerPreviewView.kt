package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The canvas: layerContainerView holds one view per layer. */
class LayerPreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val layerContainerView = FrameLayout(context).also { addView(it, LayoutParams(-1, -1)) }
    val multiTouchListener = MultiTouchListener()
    var highlightedView: View? = null
    var controlledView: View? = null

    fun clearSelection() {
        for (i in 0 until layerContainerView.childCount) layerContainerView.getChildAt(i).isSelected = false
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

    class MultiTouchListener {
        var activeView: View? = null
    }
}

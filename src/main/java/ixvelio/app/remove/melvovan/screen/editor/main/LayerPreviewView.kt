/*
 * Keeps the editor's layer views in an inner container that onMeasure sizes to aspectRatio. It
 * also tracks the highlighted, controlled and touch-active views, and clearSelection resets all
 * three and deselects every layer.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/** The canvas: layerContainerView holds one view per layer, centred in the largest size of aspectRatio that fits. */
class LayerPreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val layerContainerView = FrameLayout(context).also { addView(it, LayoutParams(-1, -1, Gravity.CENTER)) }
    val multiTouchListener = MultiTouchListener()
    var highlightedView: View? = null
    var controlledView: View? = null

    var aspectRatio: AspectRatio? = null
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        aspectRatio?.let { ratio ->
            val scale = minOf(MeasureSpec.getSize(widthMeasureSpec).toFloat() / ratio.width, MeasureSpec.getSize(heightMeasureSpec).toFloat() / ratio.height)
            layerContainerView.layoutParams.width = (ratio.width * scale).toInt()
            layerContainerView.layoutParams.height = (ratio.height * scale).toInt()
        }
        // Runs after the new size is written into the layout params, so this same pass already
        // measures the container at that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun clearSelection() {
        // Deselects every child of the container, not only the highlighted or controlled one.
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

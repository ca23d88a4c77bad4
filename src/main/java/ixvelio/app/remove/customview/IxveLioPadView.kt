/*
 * Keeps a brush size and two listener slots. Changing the size and lifting the finger each post a
 * PadActionCallback, with code 0 or 1, to run later on the UI thread. handlePadAction runs
 * onPadAction.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.feedback.PadActionCallback

/** Brush pad: a size change reports onBrushChange, lifting the finger onPadAction, on the next frame. */
class IxveLioPadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var onBrushChange: (() -> Unit)? = null
    var onPadAction: (() -> Unit)? = null
    var brushSize = 40f
        private set

    fun changeBrushSize(size: Float) {
        brushSize = size
        post(PadActionCallback(this, 0))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view; otherwise ACTION_UP would never arrive.
        if (event.actionMasked == MotionEvent.ACTION_UP) post(PadActionCallback(this, 1))
        return true
    }

    companion object {
        @JvmStatic
        fun handlePadAction(padView: IxveLioPadView) {
            padView.onPadAction?.invoke()
        }
    }
}

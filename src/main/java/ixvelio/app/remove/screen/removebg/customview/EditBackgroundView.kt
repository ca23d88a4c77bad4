/*
 * Lets the user drag the background image: each move shifts a translation matrix by the finger's
 * travel since the last event and applies it as the image matrix. currentTransform hands out a
 * copy of that matrix.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import ixvelio.app.remove.screen.picker.LazyScreenFactory

class EditBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var backgroundTransformListener: ((Matrix) -> Unit)? = null

    private val transform = Matrix()
    private var lastX = 0f
    private var lastY = 0f

    init {
        // MATRIX scaling makes the view draw the image through imageMatrix.
        scaleType = ScaleType.MATRIX
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Example: a last event at (100, 50) and a move to (130, 40) shift the image by
                // (30, -10).
                transform.postTranslate(event.x - lastX, event.y - lastY)
                imageMatrix = transform
            }
            MotionEvent.ACTION_UP -> LazyScreenFactory(this, 2).invoke()
        }
        // Updating after every event, down included, makes the first move's shift count from where
        // the finger went down.
        lastX = event.x
        lastY = event.y
        return true
    }

    companion object {
        @JvmStatic
        fun currentTransform(view: EditBackgroundView) = Matrix(view.transform)
    }
}

package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.ui.feedback.DrawingRefreshJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A view that shows strokes drawn on it, rendered to a bitmap off the main thread. */
class SnapDrawingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val paths = mutableListOf<Path>()

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = Color.BLACK
    }

    /** The last rendered drawing, shown by onDraw. */
    var drawing: Bitmap? = null

    /** Draws the strokes into a bitmap of the view's size (at least 1 x 1). */
    fun renderDrawing(): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (path in paths) canvas.drawPath(path, paint)
        return bitmap
    }

    /** Renders the strokes on the IO dispatcher, then shows the result. */
    fun refresh(scope: CoroutineScope): Job = scope.launch {
        DrawingRefreshJob(this@SnapDrawingView) { bitmap ->
            drawing = bitmap as Bitmap?
            postInvalidate()
        }.invoke(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawing?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}

/*
 * Keeps stroke paths and one stroke paint, and shows whatever bitmap is stored in drawing.
 * renderDrawing paints every path onto a new bitmap the size of the view. refresh runs a
 * DrawingRefreshJob in the given scope; the job's result is stored in drawing, then postInvalidate
 * asks for a redraw from any thread. onDraw only copies that stored bitmap to the canvas.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.ui.feedback.DrawingRefreshJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows strokes drawn on it, rendered to a bitmap off the main thread. */
class SnapDrawingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val paths = mutableListOf<Path>()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f }
    var drawing: Bitmap? = null

    fun renderDrawing(): Bitmap {
        // maxOf(…, 1) is needed because createBitmap throws on a zero width or height, which the
        // view has before its first layout.
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (path in paths) canvas.drawPath(path, paint)
        return bitmap
    }

    fun refresh(scope: CoroutineScope) = scope.launch {
        DrawingRefreshJob(this@SnapDrawingView) { drawing = it as Bitmap?; postInvalidate() }.invoke(this)
    }

    override fun onDraw(canvas: Canvas) {
        drawing?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}

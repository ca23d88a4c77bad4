package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.removebg.editor.BrushMode
import java.util.Stack

/**
 * The brush layer of the result editor: each stroke (a path in image pixels, with its mode and
 * radius) goes on undoStack; undo moves strokes to redoStack. The mask with the strokes applied is
 * what the editor exports.
 */
class BrushImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** One brush stroke, in image pixels. */
    class Stroke(@JvmField val path: Path, @JvmField val mode: BrushMode, @JvmField val radius: Float)

    @JvmField
    var undoStack: Stack<Any?> = Stack()

    @JvmField
    var redoStack: Stack<Any?> = Stack()

    /** Told (undoStack, redoStack) after each change of the strokes. */
    @JvmField
    var onStacksChanged: ((Any?, Any?) -> Any?)? = null

    val undoPaths: List<Any?> get() = undoStack
    val redoPaths: List<Any?> get() = redoStack

    /** Radius of new strokes, in image pixels. */
    var brushRadius = 20f

    /** The editor's zoom, so strokes keep their on-screen width. */
    var scale = 1f

    var brushMode = BrushMode.ERASE

    /** The mask the strokes edit. */
    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /** Image pixels to view pixels. */
    var imageMatrix2View = Matrix()

    private var currentPath: Path? = null

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    fun notifyStacksChanged() {
        invalidate()
        onStacksChanged?.invoke(undoStack, redoStack)
    }

    /** maskBitmap with every stroke of undoStack applied; null while there is no mask. */
    fun renderMask(): Bitmap? {
        val mask = maskBitmap ?: return null
        val result = mask.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        for (item in undoStack) {
            val stroke = item as? Stroke ?: continue
            val paint = Paint(strokePaint).apply {
                strokeWidth = stroke.radius * 2
                if (stroke.mode == BrushMode.ERASE) {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                } else {
                    color = Color.WHITE
                }
            }
            canvas.drawPath(stroke.path, paint)
        }
        return result
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (maskBitmap == null) return false
        val inverse = Matrix()
        imageMatrix2View.invert(inverse)
        val point = floatArrayOf(event.x, event.y)
        inverse.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> currentPath = Path().apply { moveTo(point[0], point[1]) }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP -> {
                val path = currentPath ?: return true
                path.lineTo(point[0], point[1])
                currentPath = null
                undoStack.push(Stroke(path, brushMode, brushRadius))
                // A new stroke makes the undone ones unreachable.
                redoStack.clear()
                notifyStacksChanged()
            }
            MotionEvent.ACTION_CANCEL -> currentPath = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(imageMatrix2View)
        for (item in undoStack) {
            val stroke = item as? Stroke ?: continue
            strokePaint.strokeWidth = stroke.radius * 2
            strokePaint.color = if (stroke.mode == BrushMode.ERASE) 0x80FF0000.toInt() else 0x8000FF00.toInt()
            canvas.drawPath(stroke.path, strokePaint)
        }
        currentPath?.let {
            strokePaint.strokeWidth = brushRadius * 2
            strokePaint.color = 0x80FFFFFF.toInt()
            canvas.drawPath(it, strokePaint)
        }
        canvas.restore()
    }
}

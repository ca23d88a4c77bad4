package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.removebg.editor.BitmapCallbackHandler
import app.removebg.editor.BrushMode
import app.removebg.editor.processBitmap
import ixvelio.app.remove.customview.MiniMapImageView
import java.util.Stack

/**
 * The result editor's canvas: the image with its mask applied, and the brush layer on top that
 * edits the mask. Handlers given to it receive the edited mask.
 */
class RemoveBackgroundEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Image pixels to view pixels; its scale is the zoom. */
    class Transform {
        @JvmField
        val matrix = Matrix()

        fun getScale(): Float {
            val values = FloatArray(9)
            matrix.getValues(values)
            return values[Matrix.MSCALE_X].takeIf { it > 0f } ?: 1f
        }
    }

    class Engine {
        @JvmField
        val transform = Transform()
    }

    class CanvasContainer(@JvmField val imageView: ImageView, @JvmField val brushImageView: View)

    class Views(val brushView: View)

    val engine = Engine()

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
    private val brush = BrushImageView(context)

    @JvmField
    val canvasContainer = CanvasContainer(imageView, brush)

    val views = Views(brush)

    /** Diameter of the brush on screen, in pixels. */
    var brushSize = 40f

    var scaleEnabled = true
    var moveEnabled = true

    private var initialBitmap: Bitmap? = null
    private var miniMap: MiniMapImageView? = null
    private var onBrushChange: (() -> Unit)? = null

    init {
        setBackgroundColor(Color.LTGRAY)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(brush, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        brush.onStacksChanged = object : uk.n_2 {
            override fun invoke(undoStack: Any?, redoStack: Any?) {
                refreshPreview()
                onBrushChange?.invoke()
            }
        }
    }

    fun setInitialImageBitmap(bitmap: Bitmap) {
        initialBitmap = bitmap
        miniMap?.setImageBitmap(bitmap)
        miniMap?.visibility = View.VISIBLE
        fitImage()
        refreshPreview()
    }

    fun setMaskBitmap(bitmap: Bitmap) {
        brush.maskBitmap = bitmap
        refreshPreview()
    }

    fun setBrushMode(mode: BrushMode) {
        brush.brushMode = mode
    }

    @Suppress("UNCHECKED_CAST")
    fun setHistory(undoStack: Stack<*>, redoStack: Stack<*>) {
        brush.undoStack = undoStack as Stack<Any?>
        brush.redoStack = redoStack as Stack<Any?>
        brush.invalidate()
    }

    /** Puts back the strokes of an earlier result. */
    @Suppress("UNCHECKED_CAST")
    fun restoreStacks(undoStack: Stack<*>, redoStack: Stack<*>) {
        brush.undoStack = undoStack as Stack<Any?>
        brush.redoStack = redoStack as Stack<Any?>
        brush.notifyStacksChanged()
    }

    fun setOnBrushChangeListener(listener: () -> Unit) {
        onBrushChange = listener
    }

    fun setMiniMapView(miniMap: MiniMapImageView) {
        this.miniMap = miniMap
        initialBitmap?.let { miniMap.setImageBitmap(it) }
    }

    fun hideMiniMap() {
        miniMap?.visibility = View.INVISIBLE
    }

    /** Hides the edited layer, so the image shows without the mask; false shows it again. */
    fun hideCanvas(hide: Boolean = true) {
        brush.visibility = if (hide) View.INVISIBLE else View.VISIBLE
        if (hide) imageView.setImageBitmap(initialBitmap) else refreshPreview()
    }

    /** value in 0..1 of the slider: the brush diameter on screen, at least 1 pixel. */
    fun setSliderValue(value: Float) {
        brushSize = (value * MAX_BRUSH_SIZE).coerceAtLeast(1f)
        val scale = engine.transform.getScale()
        brush.brushRadius = brushSize / scale / 2
        brush.scale = scale
    }

    /** The working bitmap of the image: a mask that keeps the whole image. */
    fun createBitmap(onCreated: (Bitmap) -> Unit) {
        val image = initialBitmap ?: return
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        onCreated(bitmap)
    }

    fun exportMask(handler: BitmapCallbackHandler) = handler.invoke(brush.renderMask())

    fun exportBitmap(handler: BitmapCallbackHandler) = handler.invoke(brush.renderMask())

    /** Renders the edited mask now and hands it to handler. */
    fun setCallbackHandler(handler: BitmapCallbackHandler) = handler.invoke(brush.renderMask())

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    private fun fitImage() {
        val image = initialBitmap ?: return
        if (width == 0 || height == 0) return
        engine.transform.matrix.setRectToRect(
            RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER,
        )
        imageView.imageMatrix = engine.transform.matrix
        brush.imageMatrix2View = engine.transform.matrix
        // The brush keeps its on-screen size at the new zoom.
        brush.scale = engine.transform.getScale()
        brush.brushRadius = brushSize / brush.scale / 2
        brush.invalidate()
    }

    /** Shows the image cut out by the edited mask. */
    private fun refreshPreview() {
        val image = initialBitmap ?: return
        val mask = brush.renderMask()
        imageView.setImageBitmap(mask?.let { processBitmap(image, it) } ?: image)
    }

    companion object {
        const val MAX_BRUSH_SIZE = 200f
    }
}

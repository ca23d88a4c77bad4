/*
 * Shows the source image with its mask applied and lays a BrushImageView over it to edit that
 * mask. One Matrix, owned by engine.transform and shared by reference with the brush, maps image
 * pixels to the view; fitImage sets it and derives the brush radius from it. Each stroke change,
 * new mask, new image or restored history renders the mask through the brush and redraws the
 * preview with processBitmap. setInitialImageBitmap must come first, since refreshPreview does
 * nothing without an image.
 */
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
import androidx.fragment.app.FragmentManager
import app.removebg.editor.BitmapCallbackHandler
import app.removebg.editor.BrushMode
import app.removebg.editor.processBitmap
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.util.Stack
import kotlinx.coroutines.flow.update

/** The image with its mask applied, under the brush layer that edits the mask. */
class RemoveBackgroundEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Transform {
        @JvmField
        val matrix = Matrix()

        fun getScale(): Float {
            val values = FloatArray(9)
            matrix.getValues(values)
            // Only the x scale is read; zero or a negative value gives 1, so fitImage never
            // divides the brush size by zero.
            return values[Matrix.MSCALE_X].takeIf { it > 0f } ?: 1f
        }
    }

    class Engine {
        @JvmField
        val transform = Transform()
    }

    class CanvasContainer(@JvmField val brushImageView: View)

    class Views(val brushView: View)

    val engine = Engine()

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
    /**
     * The brush holds this same Matrix object, so when fitImage refits it the strokes follow with
     * no extra step.
     */
    private val brush = BrushImageView(context).apply { imageMatrix2View = engine.transform.matrix }

    @JvmField
    val canvasContainer = CanvasContainer(brush)

    val views = Views(brush)

    /** On-screen brush diameter. */
    var brushSize = 40f

    var scaleEnabled = true
    var moveEnabled = true

    private var initialBitmap: Bitmap? = null
    private var miniMap: MiniMapImageView? = null
    private var onBrushChange: (() -> Unit)? = null

    init {
        setBackgroundColor(Color.LTGRAY)
        addView(imageView)
        addView(brush)
        // Each change of strokes first rebuilds the preview, then tells the listener.
        brush.onStacksChanged = object : (Any?, Any?) -> Any? {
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
        // Fitting comes before the preview so the matrix matches the new image.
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

    fun setHistory(undoStack: Stack<*>, redoStack: Stack<*>) = restoreStacks(undoStack, redoStack)

    @Suppress("UNCHECKED_CAST")
    fun restoreStacks(undoStack: Stack<*>, redoStack: Stack<*>) {
        brush.undoStack = undoStack as Stack<Any?>
        brush.redoStack = redoStack as Stack<Any?>
        brush.onStacksChanged?.invoke(undoStack, redoStack)
    }

    fun setOnBrushChangeListener(listener: () -> Unit) {
        onBrushChange = listener
    }

    fun setMiniMapView(miniMap: MiniMapImageView) {
        this.miniMap = miniMap
        // Set before any image is loaded, the map is given null.
        miniMap.setImageBitmap(initialBitmap)
    }

    fun hideMiniMap() {
        miniMap?.visibility = View.INVISIBLE
    }

    fun hideCanvas(hide: Boolean = true) {
        brush.visibility = if (hide) View.INVISIBLE else View.VISIBLE
        // Hiding shows the untouched image; showing again rebuilds it with the mask.
        if (hide) imageView.setImageBitmap(initialBitmap) else refreshPreview()
    }

    /** value of the slider, 0..1: a brush of up to 200 px, in the editor's ui state, which sizes the brush and its preview. */
    fun setSliderValue(value: Float) {
        // Example: 0.5 gives 100, while 0.002 gives 0 and is raised to 1.
        val size = (value * 200f).toInt().coerceAtLeast(1)
        // findFragment throws IllegalStateException when this view is not inside a fragment's
        // view.
        FragmentManager.findFragment<RemoveBackgroundMainEditorFragment>(this).editorViewModel.uiState.update { it.copy(brushSize = size) }
    }

    /** A mask that keeps the whole image. */
    fun createBitmap(onCreated: (Bitmap) -> Unit) {
        // With no image yet, onCreated is never called.
        val image = initialBitmap ?: return
        onCreated(Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
    }

    /**
     * Each of these three passes the rendered mask, null while there is no mask, straight to the
     * handler.
     */
    fun exportMask(handler: BitmapCallbackHandler) = handler.invoke(brush.renderMask())

    fun exportBitmap(handler: BitmapCallbackHandler) = handler.invoke(brush.renderMask())

    fun setCallbackHandler(handler: BitmapCallbackHandler) = handler.invoke(brush.renderMask())

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = fitImage()

    private fun fitImage() {
        val image = initialBitmap
        val matrix = engine.transform.matrix
        // Before layout the width is 0, so the matrix stays as it was but the radius is still
        // recomputed.
        if (image != null && width > 0) {
            matrix.setRectToRect(
                RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
            imageView.imageMatrix = matrix
        }
        brush.scale = engine.transform.getScale()
        // Example: a 1000 px wide image fit into 500 px gives scale 0.5, so brushSize 40 becomes a
        // radius of 40 image px, drawn 40 px wide on screen; brushRadius changes only here, so a
        // new brushSize takes effect at the next fit.
        brush.brushRadius = brushSize / brush.scale / 2
    }

    private fun refreshPreview() {
        val image = initialBitmap ?: return
        // Without a mask the original image shows unprocessed.
        imageView.setImageBitmap(brush.renderMask()?.let { processBitmap(image, it) } ?: image)
    }
}

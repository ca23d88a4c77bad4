/*
 * Inflates the item layout into itself and looks up its five children once through
 * ResizeAspectItemBinding. The setters only store their argument, and the read-only getters hand
 * the stored values back.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Each lookup is assigned to a non-null property, so construction throws if the layout lacks any
 * of the five ids.
 */
class ResizeAspectItemBinding(root: View) {
    val container: ConstraintLayout = root.findViewById(R.id.container)
    val previewContainer: View = root.findViewById(R.id.previewContainer)
    val viewThumbnail: ImageView = root.findViewById(R.id.viewThumbnail)
    val viewOriginal: ImageView = root.findViewById(R.id.viewOriginal)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
}

/** One option of the resize list: a preview at the option's ratio and its title. */
class ResizeAspectItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Inflating with attachToRoot true returns this view, so the binding searches this view's own
     * tree.
     */
    val binder = ResizeAspectItemBinding(LayoutInflater.from(context).inflate(R.layout.view_resize_aspect_item, this, true))
    private var template: Template? = null
    private var grid: String? = null
    /**
     * item and gridCol throw if read before setItem or setGridCol has stored a non-null value.
     */
    val item: Template get() = template!!
    val gridCol: String get() = grid!!
    private var listener: View.OnClickListener? = null
    val clickListener get() = listener
    var ratioSize: String? = null
        private set
    var itemSelected = false

    fun setItem(item: Template?) {
        template = item
    }

    fun setGridCol(gridCol: String?) {
        grid = gridCol
    }

    fun setMaxDimension(maxDimension: String?) {
        ratioSize = maxDimension
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        listener = clickListener
    }
}

/*
 * Builds and binds one row of the resize aspect-ratio picker, a full-width grid cell showing a
 * template's shape, thumbnail and title. buildView creates the view in code, then bind copies the
 * model fields onto it, either all at once or only the fields that differ from the previous model.
 * handlePostBind then uses those values to set the preview and container ratios, the cell width,
 * selection state, thumbnail or original icon, title and tint. The model must get a template and a
 * grid column string before addTo, and must not change once it has been added.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import coil.imageLoader
import coil.request.ImageRequest
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import kotlin.math.ceil
import kotlin.math.max
import resources.ResourceUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import template.TemplateUtils
import util.DimensionUtils

class ResizeAspectItemViewModel : EpoxyModel<ResizeAspectItemView>(), GeneratedModel<ResizeAspectItemView> {

    /**
     * A value is required for this attribute
     */
    @JvmField
    var item_Template: Template? = null

    /**
     * A value is required for this attribute
     */
    @JvmField
    var gridCol_String: String? = null

    /**
     * addTo reads bit 0 as "template set" and bit 1 as "grid column set", and throws if either is
     * clear.
     */
    @JvmField
    val requiredFields: BitSet = BitSet(5)

    @JvmField
    var maxDimension_String: String? = null

    @JvmField
    var itemSelected_Boolean: Boolean = false

    @JvmField
    var clickListener_OnClickListener: View.OnClickListener? = null

    /**
     * The view is built in code, which is why getDefaultLayout throws. Its width is replaced later
     * in handlePostBind when the grid column string parses as a number.
     */
    override fun buildView(parent: ViewGroup): View {
        val resizeAspectItemView: ResizeAspectItemView = ResizeAspectItemView(parent.context, null)
        resizeAspectItemView.setLayoutParams(
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return resizeAspectItemView
    }

    override fun bind(view: ResizeAspectItemView) {
        view.setClickListener(this.clickListener_OnClickListener)
        view.setMaxDimension(this.maxDimension_String)
        view.setGridCol(this.gridCol_String)
        view.itemSelected = this.itemSelected_Boolean
        view.setItem(this.item_Template)
    }

    /**
     * Pushes only the fields that differ from the previously bound model, so a recycled view does
     * no repeated work. A model of another type gets a full bind.
     */
    override fun bind(view: ResizeAspectItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is ResizeAspectItemViewModel) {
            view.setClickListener(this.clickListener_OnClickListener)
            view.setMaxDimension(this.maxDimension_String)
            view.setGridCol(this.gridCol_String)
            view.itemSelected = this.itemSelected_Boolean
            view.setItem(this.item_Template)
            return
        }
        val that: ResizeAspectItemViewModel = previouslyBoundModel
        // Listeners are compared only by whether they are null, the same way equals and hashCode
        // compare them. A different non-null listener therefore does not trigger a rebind here.
        if (this.clickListener_OnClickListener == null != (that.clickListener_OnClickListener == null)) {
            view.setClickListener(this.clickListener_OnClickListener)
        }
        if (this.maxDimension_String != that.maxDimension_String) {
            view.setMaxDimension(this.maxDimension_String)
        }
        if (this.gridCol_String != that.gridCol_String) {
            view.setGridCol(this.gridCol_String)
        }
        if (this.itemSelected_Boolean != that.itemSelected_Boolean) {
            view.itemSelected = this.itemSelected_Boolean
        }
        if (this.item_Template != that.item_Template) {
            view.setItem(this.item_Template)
        }
    }

    /**
     * Clearing the listener stops a recycled view from calling back into a model it no longer
     * shows.
     */
    override fun unbind(view: ResizeAspectItemView) {
        view.setClickListener(null as View.OnClickListener?)
    }


    /**
     * Equality covers the superclass state, the template, both strings and the selection flag. It
     * checks the click listener only for presence, so two models that differ only in their
     * non-null listener count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ResizeAspectItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (!(if (this.item_Template != null) this.item_Template == other.item_Template else other.item_Template == null)) {
            return false
        }
        if (!(if (this.gridCol_String != null) this.gridCol_String == other.gridCol_String else other.gridCol_String == null)) {
            return false
        }
        if (!(if (this.maxDimension_String != null) this.maxDimension_String ==
            other.maxDimension_String else other.maxDimension_String == null)) {
            return false
        }
        return if (this.itemSelected_Boolean != other.itemSelected_Boolean) {
            false
        } else (this.clickListener_OnClickListener == null) == (other.clickListener_OnClickListener == null)
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result: Int = super.hashCode() * 28629151
        result += (if (item_Template != null) item_Template.hashCode() else 0)
        result = 31 * result + (if (gridCol_String != null) gridCol_String.hashCode() else
            0)
        result = 31 * result + (if (maxDimension_String != null) maxDimension_String.hashCode() else
            0)
        result = 31 * result + (if (itemSelected_Boolean) 1 else 0)
        result = 31 * result + (if (clickListener_OnClickListener != null) 1 else 0)
        return result
    }

    override fun id(id: Long): ResizeAspectItemViewModel {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return """ResizeAspectItemViewModel_{item_Template=${item_Template}, gridCol_String=${gridCol_String}, maxDimension_String=${maxDimension_String}, itemSelected_Boolean=${itemSelected_Boolean}, clickListener_OnClickListener=${clickListener_OnClickListener}}${super.toString()}"""
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Returning the full span count makes each item fill a whole grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * The required fields are checked only after the model is added to the controller. A missing
     * grid column or template throws IllegalStateException.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFields.get(1)) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!requiredFields.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: ResizeAspectItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * Runs after bind has copied the fields, so it reads them back from the view. The ratio string
     * is width:height scaled by 100. An aspect ratio of 1.5 gives "150:100", and 0.1 is raised to
     * the 0.25 floor, giving "25:100". The original template always uses "1:1".
     */
    override fun handlePostBind(view: ResizeAspectItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )
        val ratio = if (view.item.id == "Template_Original_Id") {
            "1:1"
        } else {
            "${(max(TemplateUtils.getAspectRatio(view.item), 0.25f) * 100).toInt()}:100"
        }
        view.binder.previewContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = ratio
        }
        view.binder.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The container uses the view's ratioSize when one is set, otherwise the same ratio as
            // the preview.
            dimensionRatio = view.ratioSize ?: ratio
        }
        // Only the computed width is applied; the height is discarded. If the grid column string
        // is not a number, the width set in buildView stays.
        calcItemSizeByGridCol(view.gridCol, TemplateUtils.getAspectRatio(view.item))?.let { (width, _) ->
            view.updateLayoutParams {
                this.width = width
            }
        }
        view.isSelected = view.itemSelected
        with(view.binder) {
            // The original template shows a fixed icon instead of loading a thumbnail. Every other
            // template loads its optimized thumbnail URL with a placeholder, and no request is
            // made when that URL is null.
            if (view.item.id == "Template_Original_Id") {
                viewThumbnail.visibility = View.GONE
                viewOriginal.visibility = View.VISIBLE
            } else {
                viewThumbnail.visibility = View.VISIBLE
                viewOriginal.visibility = View.GONE
                view.item.optimizeThumbnailUrl?.let { url ->
                    viewThumbnail.context.imageLoader.enqueue(
                        ImageRequest.Builder(viewThumbnail.context).apply {
                            data(url)
                            target(viewThumbnail)
                            placeholder(R.drawable.ic_image_place_holder)
                        }.build())
                }
            }

            // The title comes first from a string resource looked up by name, then from the
            // template's own title, then falls back to an empty string.
            tvTitle.text = ResourceUtils.getStringByName(view.context, view.item.titleIdName)
                ?: view.item.title
                ?: ""
            // The blue tint applies only to a selected item that is either the original or has a
            // valid thumbnail tint. Otherwise the tint is set to null, which clears any tint left
            // from an earlier bind of a recycled view.
            val color =
                if (view.itemSelected && (view.item.id == "Template_Original_Id" || view.item.isThumbnailTintValid)) {
                    ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.blue))
                } else null
            viewThumbnail.imageTintList = color
            viewOriginal.imageTintList = color
        }
        // Attaches the listener that bind stored on the view to the whole row.
        view.setOnClickListener(view.clickListener)
    }

    companion object {
        /**
         * Splits the screen width among gridCol columns, then derives the height from the aspect
         * ratio. Suppose padding converts to 48 px and spacing to 36 px on a 1080 px screen. Then
         * "3" gives (1080 − 96 − 72) / 3 = 304, and "2.5" gives (1080 − 48 − 72) / 2.5 = 384.
         */
        private fun calcItemSizeByGridCol(
            gridCol: String,
            ratio: Float,
        ): Pair<Int, Int>? {
            val gridColCount = gridCol.toFloatOrNull() ?: return null
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val horizontalPadding = DimensionUtils.dpToPx(16.0f)
            val itemSpacing = DimensionUtils.dpToPx(12.0f)
            // Whole column counts keep padding on both sides, fractional ones on one side only
            val width = (screenWidth - (if (gridColCount == gridColCount.toInt().toFloat()) 2 else 1) * horizontalPadding -
                (ceil(gridColCount) - 1) * itemSpacing) / gridColCount
            return Pair(width.toInt(), (width / ratio).toInt())
        }
    }
}

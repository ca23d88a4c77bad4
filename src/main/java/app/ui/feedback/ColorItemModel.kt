/*
 * An Epoxy model that shows one color swatch as a ColorItemView built in code, taking the whole
 * row in a grid. bind pushes the four fields into the view, and on a rebind it only touches values
 * that differ from the previous model. handlePostBind then reads those values back from the view
 * to size it, paint the swatch and show or hide the selection backgrounds. equals and hashCode
 * cover the same four values, and they count the click listener only by whether it is present.
 */
package app.ui.feedback

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.remove.R
import util.DimensionUtils

class ColorItemModel : EpoxyModel<ColorItemView>(), GeneratedModel<ColorItemView> {

    var color: String? = null
    /**
     * Bit 0 must be set before the model is added to a controller, because addTo checks only that
     * bit.
     */
    val setFields = BitSet(4)

    var clickListener: View.OnClickListener? = null

    var itemSelected = false

    var iconSizeDp = 0f

    /**
     * Runs Epoxy's normal add and debug validation first, then throws if bit 0 of setFields is
     * clear.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!setFields.get(0)) {
            throw IllegalStateException("A value is required for setColor")
        }
    }

    /**
     * The wrap-content params are only a starting point, because handlePostBind replaces the width
     * and height with the dp size.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = ColorItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun bind(view: ColorItemView) {
        view.setColor(color)
        view.setClickListener(clickListener)
        view.setItemSelected(itemSelected)
        view.setIconSizeDp(iconSizeDp)
    }

    /**
     * Diffs against the previous model so that only changed values are pushed into the recycled
     * view, and any other model type gets a full bind.
     */
    override fun bind(view: ColorItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is ColorItemModel) {
            view.setColor(color)
            view.setClickListener(clickListener)
            view.setItemSelected(itemSelected)
            view.setIconSizeDp(iconSizeDp)
            return
        }
        val currentColor: String? = color
        if (currentColor != previousModel.color) {
            view.setColor(currentColor)
        }
        // The listener is compared by presence, as in equals, so replacing one non-null listener
        // with another does not call setClickListener.
        if ((clickListener == null) != (previousModel.clickListener == null)) {
            view.setClickListener(clickListener)
        }
        val selected: Boolean = itemSelected
        if (selected != previousModel.itemSelected) {
            view.setItemSelected(selected)
        }
        // Float compareTo treats NaN as equal to itself and treats 0f as different from -0f,
        // unlike ==.
        if (previousModel.iconSizeDp.compareTo(iconSizeDp) != 0) {
            view.setIconSizeDp(iconSizeDp)
        }
    }

    /**
     * Drops the listener reference the view holds, so a recycled view keeps no callback from this
     * model.
     */
    override fun unbind(view: ColorItemView) {
        view.setClickListener(null)
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Returning the full span count makes each swatch take a whole row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun handlePreBind(
        holder: EpoxyViewHolder,
        view: ColorItemView,
        position: Int
    ) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Runs after bind, so it reads the values that bind just stored on the view. For example,
     * iconSizeDp 24 gives a square of dpToPx(24) pixels on each side.
     */
    override fun handlePostBind(view: ColorItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = DimensionUtils.dpToPx(view.iconSizeDp)
        layoutParams.height = DimensionUtils.dpToPx(view.iconSizeDp)
        view.layoutParams = layoutParams
        val binding = view.binding
        val colorImage = binding.colorImage
        // A color string that cannot be parsed falls back to the transparent circle.
        val parsedColor = try {
            Color.parseColor(view.getColor())
        } catch (e: Exception) {
            0
        }
        // A color whose parsed ARGB value is 0 also gets the circle drawable, the same as a string
        // that fails to parse.
        if (parsedColor == 0) {
            colorImage.setBackgroundResource(R.drawable.ic_transparent_circle)
        } else {
            colorImage.setBackgroundColor(parsedColor)
        }

        // Both selection backgrounds are visible only while the item is selected.
        binding.selectedBg1.visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        binding.selectedBg2.visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        view.setOnClickListener(view.clickListener)
    }

    /**
     * Views come only from buildView, so there is no layout resource to return.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun id(id: Long): ColorItemModel {
        super.id(id)
        return this
    }

    /**
     * Compares the same four values that bind diffs, plus the base model's own fields through
     * super.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ColorItemModel) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if (color != other.color) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        if (other.iconSizeDp.compareTo(iconSizeDp) != 0) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Mixes the base hash with each field using the multiplier 31. iconSizeDp adds its raw bits,
     * or 0 when it equals 0f, and the listener adds 1 or 0 depending on whether it is present.
     */
    override fun hashCode(): Int {
        var i = ((super.hashCode() * 28629151)
                + (color?.hashCode() ?: 0)) * 31
        i = (i + (if (itemSelected) 1 else 0)) * 31
        i = (i + if (iconSizeDp != 0f) iconSizeDp.toBits() else 0)
        i *= 31
        return i + if (clickListener != null) 1 else 0
    }

    override fun toString(): String {
        return "IxveLioColorItemViewModel_{" +
                "color_String=" +
                color +
                ", itemSelected_Boolean=" +
                itemSelected +
                ", iconSizeDp_Float=" +
                iconSizeDp +
                ", clickListener_OnClickListener=" +
                clickListener +
                "}" +
                super.toString()
    }

}

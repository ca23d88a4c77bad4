/*
 * A frame layout that inflates the colour item binding into itself. It keeps a colour string, a
 * click listener, a selected flag and an icon size. The setters only store these values; the code
 * here neither draws them nor attaches the listener to any view.
 */
package app.ui.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.ColorItemViewBinding

/** One colour swatch; ColorItemModel draws the values kept here. */
class ColorItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = ColorItemViewBinding.inflate(LayoutInflater.from(context), this)
    private var colorValue: String? = null
    @JvmField var clickListener: View.OnClickListener? = null
    @JvmField var itemSelected = false
    @JvmField var iconSizeDp = 0f

    fun getColor() = colorValue
    fun setColor(color: String?) { colorValue = color }
    fun setClickListener(listener: View.OnClickListener?) { clickListener = listener }
    fun setItemSelected(selected: Boolean) { itemSelected = selected }
    fun setIconSizeDp(sizeDp: Float) { iconSizeDp = sizeDp }
}

/*
 * Outline sub-menu: a row of colour swatches whose taps go to an ActionDispatcher, and an outline
 * value that updateOutline stores and then reports to outlineListener. The shadow sub-menu reuses
 * colorRow.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import ixvelio.app.remove.screen.picker.ActionDispatcher
import remoteconfig.PlanConfigProvider
import util.DimensionUtils

/**
 * The default outline is white with width 0.
 */
data class LayerOutline(val color: Int = Color.WHITE, val width: Float = 0f)

class EditorSubMenuOutlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var outline = LayerOutline()
        private set

    var outlineListener: ((LayerOutline) -> Unit)? = null

    init {
        addView(colorRow(context) { ActionDispatcher(3, this, it).invoke() })
    }

    fun updateOutline(outline: LayerOutline) {
        this.outline = outline
        outlineListener?.invoke(outline)
    }
}

/**
 * Builds one 40dp square swatch per colour string in the plan config, and none if the list is
 * null. Color.parseColor throws on a string it cannot parse, so every entry must be a colour such
 * as "#FFFFFF".
 */
internal fun colorRow(context: Context, onClick: (String) -> Unit) = LinearLayout(context).apply {
    PlanConfigProvider.config().colors.orEmpty().forEach { color ->
        val swatch = View(context).apply {
            setBackgroundColor(Color.parseColor(color))
            setOnClickListener { onClick(color) }
        }
        addView(swatch, LinearLayout.LayoutParams(DimensionUtils.dpToPx(40f), DimensionUtils.dpToPx(40f)))
    }
}

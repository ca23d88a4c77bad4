/*
 * A vertical list whose first child is a show-all button. While the list is collapsed, children
 * added past a count of five are hidden. showAll reveals them all and hides the button.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LazyScreenFactory

class AddTextPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val showAllButton = Button(context).apply {
        setText(R.string.add_text_show_all)
        setOnClickListener { LazyScreenFactory(this@AddTextPanel, 6).invoke() }
    }

    private var expanded = false

    init {
        orientation = VERTICAL
        addView(showAllButton)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // childCount already counts the new child, so with the button first, four added children
        // stay visible and the fifth added one (childCount 6) onward is hidden.
        if (!expanded && child !== showAllButton && childCount > 5) child.visibility = GONE
    }

    fun showAll() {
        expanded = true
        for (i in 0 until childCount) getChildAt(i).visibility = VISIBLE
        showAllButton.visibility = GONE
    }
}

package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LazyScreenFactory

/**
 * The add-text panel: a show-all button, then the text items; only the first [COLLAPSED_COUNT] items
 * are shown until the button is clicked.
 */
class AddTextPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val showAllButton = Button(context).apply {
        setText(R.string.add_text_show_all)
        setOnClickListener { LazyScreenFactory(this@AddTextPanel, 6).invoke() }
    }

    var expanded = false
        private set

    init {
        orientation = VERTICAL
        addView(showAllButton)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (!expanded && child !== showAllButton && childCount > COLLAPSED_COUNT + 1) child.visibility = GONE
    }

    /** Shows every item and hides the show-all button. */
    fun showAll() {
        expanded = true
        for (i in 0 until childCount) getChildAt(i).visibility = VISIBLE
        showAllButton.visibility = GONE
    }

    companion object {
        const val COLLAPSED_COUNT = 4
    }
}

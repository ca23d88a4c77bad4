/*
 * A view binding for the tab indicator layout, whose root must be a TextView or the cast throws.
 * inflate builds it with no parent, so the caller attaches the view.
 */
package tabindicator

import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

class ViewTabIndicatorBinding private constructor(private val rootView: TextView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ViewTabIndicatorBinding(inflater.inflate(R.layout.view_tab_indicator, null, false) as TextView)
    }
}

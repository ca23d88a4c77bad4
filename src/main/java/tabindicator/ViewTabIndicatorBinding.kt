package tabindicator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

/** Binding of view_tab_indicator: a TextView alone. */
class ViewTabIndicatorBinding private constructor(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ViewTabIndicatorBinding {
            val view = inflater.inflate(R.layout.view_tab_indicator, parent, false)
            if (attachToParent) parent?.addView(view)
            return ViewTabIndicatorBinding(view as TextView)
        }
    }
}

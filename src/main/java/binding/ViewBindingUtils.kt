package binding

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewBindingUtils {
    /** The view with id below view, or null. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}

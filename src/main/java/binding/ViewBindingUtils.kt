/*
 * Static wrapper over ViewBindings.findChildViewById, with its arguments swapped.
 */
package binding

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewBindingUtils {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}

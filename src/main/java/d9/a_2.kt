// App checks: whether the user is premium, and whether a path is relative to the template folder.
package d9

import android.content.Context
import prefs.AppPreferences

object a_2 {
    @JvmStatic
    fun G(context: Context) = AppPreferences.isPremiumUser()

    /** Whether path is relative to the template's folder. */
    @JvmStatic
    fun isTemplateRelativePath(path: String) = !path.startsWith("/") && !path.contains("://")
}

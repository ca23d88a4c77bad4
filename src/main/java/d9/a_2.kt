// App checks the shrinker merged under a short name.
package d9

import android.content.Context
import prefs.AppPreferences

object a_2 {
    /** Whether the user is premium (then the editor shows no premium popup). */
    @JvmStatic
    fun G(context: Context): Boolean = AppPreferences.isPremiumUser()

    /** Whether path is relative to the template's folder (not absolute, no scheme). */
    @JvmStatic
    fun H(path: String): Boolean = !path.startsWith("/") && !path.contains("://")
}

/*
 * Converts dp to pixels by the system density, truncating, e.g. 10dp at density 2.5 gives 25.
 */
package util

import android.content.res.Resources

object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}

package resources

import android.content.Context

object ResourceUtils {
    /** The app string named name, or null when there is none. */
    @JvmStatic
    fun getStringByName(context: Context, name: String?): String? {
        val id = context.resources.getIdentifier(name ?: return null, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}

package prefs

import android.content.Context
import ixvelio.app.remove.repository.SubscriptionRepository

/** The app's SharedPreferences. */
object AppPreferences {
    private fun prefs(context: Context) = context.getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean = prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    fun isPremiumUser(): Boolean = SubscriptionRepository.isPremium()

    @JvmStatic
    fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)

    /** Note the order: value before key. */
    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) = prefs(context).edit().putInt(key, value).apply()

    /** True until the first removed-background image is saved. */
    @JvmStatic
    fun isFirstSave(): Boolean = getInt(common.AppHelpers.appContext(), "SAVED_REMOVE_BG_IMAGE_COUNT") == 0

    /** The saves of a user who is not pro, which the free limit counts. */
    @JvmStatic
    fun getCount(): Int = getInt(common.AppHelpers.appContext(), "SAVE_COUNT")

    @JvmStatic
    fun setCount(count: Int) = putInt(common.AppHelpers.appContext(), count, "SAVE_COUNT")
}

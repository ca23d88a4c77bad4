package prefs

import android.content.Context
import ixvelio.app.remove.repository.SubscriptionRepository

/** The app's SharedPreferences. */
object AppPreferences {
    private fun prefs(context: Context) = context.getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putString(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    fun isPremiumUser(): Boolean = SubscriptionRepository.isPremium()
}

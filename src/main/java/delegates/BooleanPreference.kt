package delegates

import core.AppContextHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import prefs.AppPreferences

/** A Boolean read from the app's preferences under key, defaultValue when unset. */
class BooleanPreference(private val key: String, private val defaultValue: Boolean) : ReadOnlyProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        AppPreferences.getBoolean(AppContextHolder.preferences(), key, defaultValue)
}

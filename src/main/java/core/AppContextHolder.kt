/*
 * Returns the application context through ContextProvider; BooleanPreference reads settings with
 * it.
 */
package core

import android.content.Context

object AppContextHolder {
    @JvmStatic
    fun preferences(): Context = ContextProvider.getContext()
}

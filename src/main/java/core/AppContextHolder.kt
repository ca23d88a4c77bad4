package core

import android.content.Context

object AppContextHolder {
    /** The application context the preferences are read and written with. */
    @JvmStatic
    fun preferences(): Context = ContextProvider.getContext()
}

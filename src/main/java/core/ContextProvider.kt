package core

import android.content.Context
import ixvelio.app.remove.IxveLioApplication

/** The application context, for code that has none at hand. */
object ContextProvider {
    @JvmStatic
    fun getContext(): Context = IxveLioApplication.instance
}

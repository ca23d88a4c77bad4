/*
 * Returns the application instance that is set in IxveLioApplication.onCreate; a call made before
 * that throws.
 */
package core

import android.content.Context
import ixvelio.app.remove.IxveLioApplication

object ContextProvider {
    @JvmStatic
    fun getContext(): Context = IxveLioApplication.instance
}

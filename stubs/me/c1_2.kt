// Stand-in for the shrunk name of koin-android's ComponentCallbacks.getKoinScope().
package me

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

object c1_2 {
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun D(activity: ComponentActivity): Scope = activity.getKoinScope()
}

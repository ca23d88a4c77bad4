// Shrunk names of AndroidX navigation types: b0_2 NavDestination, t_2 NavViewModelStoreProvider,
// s0_2 and m0_2 NavType, p_2 NavBackStackEntry; the function p_2 is NavBackStackEntry.create, to which it
// hands on (id is a CharSequence only so that its signature differs from NavBackStackEntry's own
// private constructor, which the alias also names).
package i6

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider

typealias b0_2 = NavDestination
typealias t_2 = NavViewModelStoreProvider
typealias s0_2 = androidx.navigation.NavType<*>
typealias m0_2 = androidx.navigation.NavType<*>
typealias p_2 = NavBackStackEntry

fun p_2(
    context: Context?,
    destination: NavDestination,
    arguments: Bundle?,
    hostLifecycleState: Lifecycle.State,
    viewModelStoreProvider: NavViewModelStoreProvider?,
    id: CharSequence,
    savedState: Bundle?
): NavBackStackEntry =
    NavBackStackEntry.create(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id.toString(), savedState)

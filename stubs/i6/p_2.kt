// Shrunk AndroidX navigation names; p_2(...) hands on to NavBackStackEntry.create.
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

// id is a CharSequence so that this differs from the private constructor the alias also names.
fun p_2(context: Context?, destination: NavDestination, arguments: Bundle?, state: Lifecycle.State, provider: NavViewModelStoreProvider?, id: CharSequence, savedState: Bundle?) =
    NavBackStackEntry.create(context, destination, arguments, state, provider, id.toString(), savedState)

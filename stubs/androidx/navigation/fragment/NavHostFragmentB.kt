// Stand-in for the shrunk member NavHostFragment.b(): navigation-fragment's getNavController().
@file:JvmName("NavHostFragmentShrunk")

package androidx.navigation.fragment

import androidx.navigation.NavController

fun NavHostFragment.b(): NavController = navController

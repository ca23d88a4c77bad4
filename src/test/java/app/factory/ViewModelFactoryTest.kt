/*
 * Checks that ViewModelFactory builds the right view model for each index from 0 to 24 and for the
 * out-of-range values -1 and 99. It registers one Koin factory per index under a named qualifier
 * and resolves each one with a SavedStateHandle parameter. Each class name is compared by position
 * with an expected list. The same class is then resolved again through the activity's
 * ViewModelStore and Koin scope, which confirms it can be created that way too.
 */
package app.factory

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.actions.BaseViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {

    @After
    fun end() = stopKoin()

    @Test
    @OptIn(KoinInternalApi::class)
    fun cases() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val k = GlobalContext.get()
        // 27 cases, matched by position against names, so index 24, -1 and 99 line up with the
        // three Default entries.
        val cases = (0..24) + listOf(-1, 99)
        k.loadModules(listOf(module { cases.forEach { i -> factory(named("$i")) { ViewModelFactory(i).invoke(this, it) } } }))
        val names = ("Paywall Template ImageEditor Export Graphic Share Stock BackgroundGeneration LayerList GalleryLayer " +
            "Background Remove Home Splash Onboarding Project Gallery Menu Profile Editor Tool ImagePicker Crop Preview " +
            "Default Default Default").split(" ")
        cases.forEachIndexed { j, i ->
            val vm = k.get<Any>(named("$i")) { parametersOf(SavedStateHandle()) } as ViewModel
            assertEquals(names[j] + "ViewModel", vm.javaClass.simpleName)
            // Only the class of this second instance is compared, not its identity.
            val q = resolveViewModel(vm.javaClass.kotlin, a.viewModelStore, extras = a.defaultViewModelCreationExtras, scope = a.getKoinScope())
            assertEquals(vm.javaClass, q.javaClass)
        }
        // Index 20 lines up with the Tool entry; resolved without parameters, its context must be
        // the Application rather than an activity.
        assertTrue((k.get<Any>(named("20")) as BaseViewModel).context is Application)
    }
}

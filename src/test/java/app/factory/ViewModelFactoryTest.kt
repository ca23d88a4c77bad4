package app.factory

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import app.data.SubscriptionStatus
import app.editor.ImageEditorViewModel
import app.editor.PreviewViewModel
import ar.GalleryViewModel
import ar.ProjectViewModel
import bs.DefaultViewModel
import com.facebook.appevents.h_2
import common.TemplateViewModel
import editor.callbacks.LayerListViewModel
import ir.EditorViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import kr.CropViewModel
import me.c1_2
import mr.BackgroundViewModel
import np.DependencyScope
import onboarding.MenuViewModel
import onboarding.OnboardingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paywall.ProfileViewModel
import paywall.ToolViewModel
import rs.ExportViewModel
import ss.ShareViewModel
import tq.SplashViewModel
import wq.HomeViewModel
import yq.RemoveViewModel
import ys.PaywallViewModel

@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {

    private val cases = listOf(
        0 to PaywallViewModel::class, 1 to TemplateViewModel::class, 2 to ImageEditorViewModel::class,
        3 to ExportViewModel::class, 4 to GraphicViewModel::class, 5 to ShareViewModel::class,
        6 to StockViewModel::class, 7 to BackgroundGenerationViewModel::class, 8 to LayerListViewModel::class,
        9 to GalleryLayerViewModel::class, 10 to BackgroundViewModel::class, 11 to RemoveViewModel::class,
        12 to HomeViewModel::class, 13 to SplashViewModel::class, 14 to OnboardingViewModel::class,
        15 to ProjectViewModel::class, 16 to GalleryViewModel::class, 17 to MenuViewModel::class,
        18 to ProfileViewModel::class, 19 to EditorViewModel::class, 20 to ToolViewModel::class,
        21 to ImagePickerViewModel::class, 22 to CropViewModel::class, 23 to PreviewViewModel::class,
        24 to DefaultViewModel::class, -1 to DefaultViewModel::class, 99 to DefaultViewModel::class,
    )

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun everyCaseResolvesFromTheAppGraph() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val koin = GlobalContext.get()

        // Each case run by the factory itself against the app's bindings, the saved state handed
        // in as the view model's parameters are.
        loadKoinModules(module {
            cases.forEach { (index, _) ->
                factory(named("case$index")) { params -> ViewModelFactory(index).invoke(DependencyScope(this), params) }
            }
        })
        cases.forEach { (index, expected) ->
            val built = koin.get<Any>(named("case$index")) { parametersOf(SavedStateHandle(mapOf("service" to "anime"))) }
            assertEquals("case $index", expected.java, built.javaClass)
        }

        // Each view model class through its Koin definition, in the activity's store.
        cases.forEach { (index, expected) ->
            val vm = h_2.Q(expected, activity.viewModelStore, activity.defaultViewModelCreationExtras, c1_2.D(activity))
            assertEquals("case $index", expected.java, vm.javaClass)
            assertSame(activity.application, vm.context.applicationContext)
        }

        // The shared services: one media source for both names, the application for the tool view model.
        val background = h_2.Q(BackgroundViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, c1_2.D(activity))
        assertSame(background.purchaseTracker, background.subscriptionStatus)
        assertSame(koin.get<SubscriptionStatus>(), background.purchaseTracker)
        assertTrue(ViewModelFactory.INSTANCE_20.invoke(DependencyScope(koin.scopeRegistry.rootScope), parametersOf()).let { (it as ToolViewModel).context is Application })
    }

    @Test
    fun otherCasesBuildAnInitializedDefaultViewModel() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val scope = DependencyScope(GlobalContext.get().scopeRegistry.rootScope)

        listOf(ViewModelFactory.INSTANCE_24, ViewModelFactory(-1), ViewModelFactory(1000)).forEach {
            val vm = it.invoke(scope, parametersOf()) as DefaultViewModel
            assertTrue(vm.initialized)
        }
    }
}

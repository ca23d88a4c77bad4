package app.actions

import android.content.Context
import androidx.activity.ComponentActivity
import app.editor.ImageEditorViewModel
import app.editor.PreviewViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import bs.DefaultViewModel
import common.TemplateViewModel
import editor.callbacks.LayerListViewModel
import ir.EditorViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import kotlinx.coroutines.runBlocking
import kr.CropViewModel
import layers.LayerEditorViewModel
import onboarding.OnboardingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paywall.ProfileViewModel
import paywall.ToolViewModel
import processing.ProcessingViewModel
import remoteconfig.PlanConfigProvider
import result.ResultViewModel
import settings.SettingsViewModel
import tq.SplashViewModel
import wq.HomeViewModel
import yq.RemoveViewModel

@RunWith(RobolectricTestRunner::class)
class ActionsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun everyKeyResolvesItsViewModelInTheOwnersStore() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val keys = listOf(
            0 to BaseViewModel::class, 1 to SplashViewModel::class, 2 to HomeViewModel::class, 3 to RemoveViewModel::class,
            4 to OnboardingViewModel::class, 5 to AnimeEffectsViewModel::class, 6 to ToolViewModel::class,
            7 to EditorViewModel::class, 8 to CropViewModel::class, 9 to SettingsViewModel::class,
            10 to FilterViewModel::class, 11 to ImagePickerViewModel::class, 12 to ProfileViewModel::class,
            13 to ProfilePhotoViewModel::class, 14 to ResultViewModel::class, 15 to ImageEditorViewModel::class,
            16 to DefaultViewModel::class, 17 to SkyWizardViewModel::class, 18 to ProcessingViewModel::class,
            19 to BackgroundGenerationViewModel::class, 20 to LayerEditorViewModel::class, 21 to LayerListViewModel::class,
            22 to PreviewViewModel::class, 23 to TemplateViewModel::class, -1 to TemplateViewModel::class,
        )
        keys.forEach { (key, expected) ->
            val vm = ViewModelFactory(activity, key).invoke()
            assertEquals("key $key", expected.java, vm.javaClass)
            // The same instance again from the owner's store.
            assertSame("key $key", vm, ViewModelFactory(activity, key).invoke())
        }
        assertTrue((ViewModelFactory(activity, 16).invoke() as DefaultViewModel).initialized)
    }

    @Test
    fun firstItemCoroutineHandsOnTheFirstItem() {
        val received = mutableListOf<hk.j_2<*, *>>()
        val context: Context = RuntimeEnvironment.getApplication()
        val viewModel = object : BaseViewModel(PurchaseTracker(context), SubscriptionRepository(), context, Navigator()) {
            override fun handleResult(result: hk.j_2<*, *>) { received += result }
        }
        val first = hk.j_2("a", 1)

        runBlocking { FirstItemCoroutine(viewModel, listOf(first, hk.j_2("b", 2))).invoke(ln.d0_2.of(this) as ln.d0_2) }

        assertEquals(listOf(first), received)
    }

    @Test
    fun sharingActions() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("submitted_sharing", false))

        assertEquals(Unit, SharingActions.submitSharingAction.invoke())
        assertTrue(prefs.getBoolean("submitted_sharing", false))

        assertEquals(PlanConfigProvider.getPlanConfig(), SharingActions.defaultSharingAction.invoke())
    }

    @Test
    fun addNewOpensThePickerAndCloses() {
        val activity = Robolectric.buildActivity(SaveActivity::class.java).setup().get()
        assertTrue(activity.getViewModel() is ResultViewModel)

        ScreenActionReference(activity, 0).invoke()

        assertEquals(ImagePickerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun goHomeStartsHomeThenCloses() {
        val activity = Robolectric.buildActivity(SaveActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(ixvelio.app.remove.R.id.btn_go_home).performClick()

        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}

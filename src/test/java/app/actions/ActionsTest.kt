/*
 * Robolectric tests for the action helpers. ViewModelFactory must give the expected class for each
 * key and the same instance twice. FirstItemCoroutine must pass only the first pair to
 * handleResult. The sharing actions must set a flag and return the plan config. SaveActivity's two
 * buttons must start the right screen and finish.
 */
package app.actions

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remoteconfig.PlanConfigProvider

@RunWith(RobolectricTestRunner::class)
class ActionsTest {

    /**
     * Stops the global Koin context after each test, so one test's context is not left for the
     * next.
     */
    @After
    fun end() = stopKoin()

    @Test
    fun keys() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // There is one name per key: keys 0 to 23 in order, then -1 last, so 23 and -1 both expect
        // TemplateViewModel; that makes 25 names for 25 keys.
        val names = ("Base Splash Home Remove Onboarding AnimeEffects Tool Editor Crop Settings Filter ImagePicker Profile " +
            "ProfilePhoto Result ImageEditor Default SkyWizard Processing BackgroundGeneration LayerEditor LayerList Preview " +
            "Template Template").split(" ")
        ((0..23) + -1).forEachIndexed { j, k ->
            val vm = ViewModelFactory(a, k).invoke()
            assertEquals(names[j] + "ViewModel", vm.javaClass.simpleName)
            // A second call with the same key must return the very same instance.
            assertSame(vm, ViewModelFactory(a, k).invoke())
        }
    }

    @Test
    fun firstItem() {
        val got = mutableListOf<Any>()
        val c: Context = RuntimeEnvironment.getApplication()
        val vm = object : BaseViewModel(PurchaseTracker(c), SubscriptionRepository(), c, Navigator()) {
            override fun handleResult(result: Pair<*, *>) { got += result }
        }
        val first = Pair("a", 1)
        // runBlocking waits for the block to end, so got is complete when checked.
        runBlocking { FirstItemCoroutine(vm, listOf(first, Pair("b", 2))).invoke(this) }
        assertEquals(listOf(first), got)
    }

    @Test
    fun sharing() {
        SharingActions.submitSharingAction.invoke()
        // This is the same preferences file that AppPreferences uses.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("submitted_sharing", false))
        assertEquals(PlanConfigProvider.getPlanConfig(), SharingActions.defaultSharingAction.invoke())
    }

    @Test
    fun screenActions() {
        listOf(ImagePickerActivity::class, HomeComposeActivity::class).forEachIndexed { kind, next ->
            val a = Robolectric.buildActivity(SaveActivity::class.java).setup().get()
            // kind 0 clicks add-new and expects the image picker; kind 1 clicks go-home and
            // expects home.
            a.findViewById<View>(if (kind == 0) R.id.btn_add_new else R.id.btn_go_home).performClick()
            assertEquals(next.java.name, shadowOf(a).nextStartedActivity.component?.className)
            assertTrue(a.isFinishing)
        }
    }
}

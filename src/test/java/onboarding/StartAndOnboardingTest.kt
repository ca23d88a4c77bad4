/*
 * Drives the app's start flow under Robolectric. The splash screen routes by the
 * IS_ONBOARDING_SHOWN flag in the ixvelio_prefs preferences and by the purchases the BillingClient
 * stub holds: to the walkthrough, to the paywall or to home. Each routing test builds
 * SplashActivity, reads the intent it started through its shadow, and checks that splash finishes.
 * The last two tests build OnboardingViewModel directly and check which service's pages it picks
 * and what it writes back to preferences.
 */
package onboarding

import android.content.Context
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.data.SubscriptionStatus
import app.navigation.Navigator
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartAndOnboardingTest {

    @After
    fun tearDown() {
        // BillingClient is one shared object, so its purchases would otherwise carry into the next
        // test.
        BillingClient.reset()
        stopKoin()
    }

    @Test
    fun firstStartShowsTheWalkthroughThenThePaywall() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Built from the intent the splash started, so the walkthrough gets the same extras the
        // app would pass.
        val walkthrough = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertTrue(splash.isFinishing)
        // The only fragment's root view. Child 0 is the pager, and child 1 is the control that
        // leaves the walkthrough.
        val screen = walkthrough.supportFragmentManager.fragments.single().requireView() as ViewGroup
        assertEquals(2, (screen.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        screen.getChildAt(1).performClick()

        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(walkthrough).nextStartedActivity.component?.className)
        // The flag is written when the walkthrough is left, which is what sends a later start
        // straight to the paywall.
        assertTrue(prefs().getBoolean("IS_ONBOARDING_SHOWN", false))
        assertTrue(walkthrough.isFinishing)
    }

    @Test
    fun laterStartSkipsTheWalkthroughToThePaywall() {
        // commit writes synchronously, so the flag is stored before the splash reads it.
        prefs().edit().putBoolean("IS_ONBOARDING_SHOWN", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val started = shadowOf(splash).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, started.component?.className)
        // The paywall is told where it was opened from and that it must show the pro offer.
        assertEquals("splash_screen", started.getStringExtra("source"))
        assertEquals("FORCE_PRO", started.getStringExtra("mode"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun paidUserLandsOnHome() {
        prefs().edit().putBoolean("IS_ONBOARDING_SHOWN", true).commit()
        // In the Purchase stub, a purchaseState of 1 counts as purchased, so this start counts as
        // paid.
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val started = shadowOf(splash).nextStartedActivity
        assertEquals(HomeComposeActivity::class.java.name, started.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun walkthroughFollowsTheSavedServiceAndIsPersisted() {
        // The "service" key in the saved state chooses which walkthrough pages the view model
        // builds.
        val state = viewModel(mapOf("service" to "anime")).pagesState.value as OnboardingUiState

        assertEquals("anime", state.service)
        // Each service has two pages, and here both prompts come from the anime strings.
        assertEquals(listOf(R.string.onboarding_walkthrough_anime_prompt1, R.string.onboarding_walkthrough_anime_prompt2), state.pages.map { it.prompt })
        val prefs = context().getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("IS_ONBOARDING_SHOWN", false))
        assertEquals("anime", prefs.getString("SELECTED_SERVICE", null))
    }

    @Test
    fun missingServiceFallsBackToRemoveObject() {
        // With no "service" key, the view model falls back to remove_object.
        val state = viewModel(emptyMap()).pagesState.value as OnboardingUiState

        assertEquals("remove_object", state.service)
        assertEquals("onboarding/walkthough_remove_object_1_before.webp", state.pages.first().beforeImage)
        // The fallback is persisted as well, not only used for this screen.
        assertEquals("remove_object", context().getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE).getString("SELECTED_SERVICE", null))
    }

    private fun context(): Context = RuntimeEnvironment.getApplication()

    private fun prefs() = context().getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)

    /**
     * The dependencies are built by hand rather than taken from Koin, so this test needs no
     * running activity.
     */
    private fun viewModel(saved: Map<String, Any?>) = OnboardingViewModel(
        context(), SavedStateHandle(saved), Navigator(), SubscriptionStatus(context()), SubscriptionRepository()
    )
}

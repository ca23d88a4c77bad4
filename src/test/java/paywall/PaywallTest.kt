package paywall

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.Navigator
import billing.PlanItem
import br.PurchaseTracker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import common.AppHelpers
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import ms.ConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import ys.PaywallViewModel

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    private val weekly = ProductDetails("pro_weekly", "Weekly", "$2.99", 2_990_000, "P1W")
    private val yearly = ProductDetails("pro_yearly", "Yearly", "$29.99", 29_990_000, "P1Y")
    private val deal = ProductDetails("pro_yearly_deal", "Yearly deal", "$19.99", 19_990_000, "P1Y")

    @After
    fun tearDown() {
        BillingClient.reset()
        PlanConfigProvider.activate(null)
        stopKoin()
    }

    private fun viewModel(mode: PaywallMode = PaywallMode.DEFAULT): PaywallViewModel {
        val context: Context = RuntimeEnvironment.getApplication()
        return PaywallViewModel(ConfigProvider(), PurchaseTracker(context), SubscriptionRepository(), context, Navigator())
            .also { vm -> vm.uiState.value = vm.uiState.value.copy(mode = mode) }
    }

    /** Runs block while recording the view model's events. */
    private fun events(vm: PaywallViewModel, block: suspend () -> Unit): List<PaywallState> = runBlocking {
        val events = mutableListOf<PaywallState>()
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { vm.uiEvents.collect { events += it } }
        block()
        yield()
        collector.cancelAndJoin()
        events
    }

    private fun ids(plans: List<PlanItem>) = plans.map { it.productId() }

    private fun openPaywall(mode: PaywallMode, source: String = "splash_screen"): PremiumPlanActivity {
        val intent = AppHelpers.createPremiumIntent(RuntimeEnvironment.getApplication(), source, mode, false)
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun buttons(group: ViewGroup): List<Button> =
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<Button>()

    @Test
    fun paywallOpenedFromTheSplashLoadsTheShippedPlansFromTheStore() {
        BillingClient.products = listOf(weekly, yearly, deal)

        val activity = openPaywall(PaywallMode.FORCE_PRO)

        val state = (activity.getViewModel() as PaywallViewModel).uiState.value
        // Shown plans in their remote-config order; the hidden deal plan is left out.
        assertEquals(listOf("pro_yearly", "pro_weekly"), ids(state.savedPlans))
        // FORCE_PRO preselects the open-app-popup plan; it is yearly and the toggle is on.
        assertEquals("pro_yearly", state.currentPlan?.productId())
        assertEquals("pro_yearly", state.plan?.productId())
        assertTrue(state.showYearlyWithMonthSavings)
        assertEquals(86_400_000L, state.timerMs)
        assertEquals("2026-12-31", state.expiryDate)
        assertTrue(state.startTime > 0)

        val plans = buttons(activity.findViewById<LinearLayout>(R.id.premium_plans))
        assertEquals(listOf("Yearly $29.99", "Weekly $2.99"), plans.map { it.text.toString() })
        assertTrue(plans[0].isSelected)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.premium_progress).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.premium_error).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premium_toggle).visibility)
    }

    @Test
    fun unpaidStoreWithoutProductsShowsTheError() {
        val activity = openPaywall(PaywallMode.FORCE_PRO)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premium_error).visibility)
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.premium_plans).childCount)
        assertFalse(SubscriptionRepository.isPremium())
    }

    @Test
    fun loadJobEmitsLoadingAroundTheLoad() {
        BillingClient.products = listOf(weekly, yearly)
        val vm = viewModel()

        val events = events(vm) { PremiumPlanLoadJob(vm).run() }

        assertEquals(listOf(PaywallState.ShowLoading, PaywallState.HideLoading), events)
        assertTrue(vm.subscriptionRepository.isConnected())
    }

    @Test
    fun noConfiguredProductGivesApiErrorWithoutAskingTheStore() {
        PlanConfigProvider.activate("""{"premium_plans":[{"productId":"","show":true,"order":1},{"productId":"pro_weekly","show":false,"order":2}]}""")
        BillingClient.products = listOf(weekly)
        val vm = viewModel()

        val events = events(vm) { PremiumPlanLoadJob(vm).run() }

        assertEquals(listOf(PaywallState.ShowLoading, PaywallState.HideLoading, PaywallState.APIError), events)
        assertFalse(vm.subscriptionRepository.isConnected())
        assertTrue(vm.uiState.value.savedPlans.isEmpty())
    }

    @Test
    fun failedConnectGivesApiError() {
        BillingClient.available = false
        BillingClient.products = listOf(weekly)
        val vm = viewModel()
        vm.subscriptionRepository.productDetails.value = emptyList()

        val events = events(vm) { PremiumPlanLoadJob(vm).run() }

        assertEquals(
            listOf(PaywallState.ShowLoading, PaywallState.HideLoading, PaywallState.APIError, PaywallState.APIError, PaywallState.HideLoading),
            events,
        )
    }

    @Test
    fun modeRulesPickTheDefaultAndTheSelectedPlan() {
        // Weekly first, yearly marked as the open-app-popup plan, the deal plan hidden.
        PlanConfigProvider.activate(
            """{"premium_plans":[
                {"productId":"pro_yearly","show":true,"order":2,"isOpenAppPopup":true},
                {"productId":"pro_weekly","show":true,"order":1,"isOpenAppPopup":false},
                {"productId":"pro_yearly_deal","show":false,"order":3}],
               "limited_deal":{"planId":"pro_yearly_deal","durationMillis":3600000,"expiryDate":"2027-01-01"},
               "onboarding_plan":{"showToggle":true}}""",
        )
        BillingClient.products = listOf(weekly, yearly, deal)

        fun load(mode: PaywallMode) = viewModel(mode).also { vm -> runBlocking { PremiumPlanLoadJob(vm).run() } }.uiState.value

        load(PaywallMode.DEFAULT).let {
            assertEquals(listOf("pro_weekly", "pro_yearly"), ids(it.savedPlans))
            assertEquals("pro_yearly", it.currentPlan?.productId())
            assertEquals("pro_weekly", it.plan?.productId())
            assertTrue(it.showYearlyWithMonthSavings)
        }
        for (mode in listOf(PaywallMode.POPUP, PaywallMode.FORCE_PRO)) load(mode).let {
            assertEquals("pro_yearly", it.currentPlan?.productId())
            assertEquals("pro_yearly", it.plan?.productId())
        }
        // The deal plan is taken from all loaded products, though it is not shown.
        load(PaywallMode.LIMITED_DEAL).let {
            assertEquals(listOf("pro_weekly", "pro_yearly"), ids(it.savedPlans))
            assertEquals("pro_yearly_deal", it.currentPlan?.productId())
            assertEquals("pro_yearly_deal", it.plan?.productId())
            assertEquals(3_600_000L, it.timerMs)
            assertEquals("2027-01-01", it.expiryDate)
        }
        // Without a toggle-capable default plan the yearly toggle stays off.
        BillingClient.products = listOf(weekly)
        load(PaywallMode.POPUP).let {
            assertEquals("pro_weekly", it.currentPlan?.productId())
            assertFalse(it.showYearlyWithMonthSavings)
        }
    }

    @Test
    fun limitedDealShowsItsTimer() {
        BillingClient.products = listOf(weekly, yearly, deal)

        val activity = openPaywall(PaywallMode.LIMITED_DEAL, "home")

        val timer = activity.findViewById<ViewGroup>(R.id.premium_timer)
        val text = (timer.getChildAt(0) as TextView).text.toString()
        assertTrue(text, text.startsWith("Deal ends in 23:59:"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premium_expiry).visibility)
        assertEquals("pro_yearly_deal", (activity.getViewModel() as PaywallViewModel).uiState.value.plan?.productId())
    }

    @Test
    fun syncForwardsPurchasesPastPending() {
        val vm = viewModel()
        val purchases = listOf(
            Purchase("""{"productId":"pro_weekly","purchaseState":4}"""),
            Purchase("""{"productId":"pro_yearly","purchaseState":1}"""),
        )
        vm.subscriptionRepository.purchases.value = purchases

        val events = events(vm) { PurchaseSyncJob(vm).run() }

        assertEquals(listOf(PaywallState.ShowLoading, PaywallState.HideLoading), events)
        assertSame(purchases, vm.purchaseEvents.flow.replayCache.single())
    }

    @Test
    fun syncDropsAListOfOnlyPendingPurchases() {
        val vm = viewModel()
        vm.subscriptionRepository.purchases.value = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":4}"""))

        val events = events(vm) { PurchaseSyncJob(vm).run() }

        assertEquals(listOf(PaywallState.ShowLoading, PaywallState.HideLoading), events)
        assertTrue(vm.purchaseEvents.flow.replayCache.isEmpty())
    }

    @Test
    fun planClickSelectsThePlanAndBuysItAfterTheDelay() {
        BillingClient.products = listOf(weekly, yearly)
        val activity = openPaywall(PaywallMode.DEFAULT, "home")
        val vm = activity.getViewModel() as PaywallViewModel
        // The store completes the purchase (a test's own call; the app never sets it).
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_weekly","purchaseState":1}"""))

        buttons(activity.findViewById(R.id.premium_plans))[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("pro_weekly", vm.uiState.value.plan?.productId())
        assertNull(shadowOf(activity).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun delayedActionRunsOnStartThenOnDoneAfter500ms() = runBlocking {
        val plan = PlanItem(weekly, null)
        val calls = mutableListOf<String>()
        var started = 0L
        var done = 0L

        DelayedActionJob({ calls += "start ${it.productId()}"; started = System.nanoTime() }, plan, { calls += "done"; done = System.nanoTime() }).run()

        assertEquals(listOf("start pro_weekly", "done"), calls)
        assertTrue((done - started) / 1_000_000 >= 500)
    }

    @Test
    fun planClickActionHandsItsOwnPlanOn() {
        val plans = mutableListOf<PlanItem>()
        val plan = PlanItem(yearly, null)
        PlanClickAction({ plans += it }, plan, 3).invoke()
        assertEquals(listOf(plan), plans)
    }

    @Test
    fun preventInputLoopKeepsInputBlockedUntilCancelled() = runBlocking {
        var scrolled = 0f
        val state = z.h0_2 { delta -> scrolled += delta; delta }

        val job = launch { PreventInputLoopJob(state).run() }
        delay(200)
        assertTrue(state.inputBlocked)
        assertTrue(scrolled >= 2f)

        job.cancelAndJoin()
        assertFalse(state.inputBlocked)
        val after = scrolled
        delay(50)
        assertEquals(after, scrolled)
    }

    @Test
    fun paywallButtonContentIsACircleSurfaceThatRunsItsCallback() {
        var clicks = 0
        val composer = p0.n_2()

        ContentLambda(0) { clicks++ }.invoke(composer, 0)

        val surface = composer.find("Surface").single()
        assertSame(e0.h_2.a, surface.props["shape"])
        assertEquals(0x66000000, h1.s_2.toArgb(surface.props["color"] as Long))
        assertEquals("Continue", surface.children.single().text)
        surface.onClick!!()
        assertEquals(1, clicks)
        assertTrue(composer.find("IconButton").isEmpty())
    }

    @Test
    fun otherContentIsTheCommonIconButton() {
        var clicks = 0
        val composer = p0.n_2()

        ContentLambda(5) { clicks++ }.invoke(composer, 0)

        val button = composer.find("IconButton").single()
        assertEquals("Close", button.children.single().text)
        button.onClick!!()
        assertEquals(1, clicks)
    }

    @Test
    fun styledTextContentDrawsTheStyledTextAgain() {
        val icon = k1.b_2(R.drawable.ic_premium_timer)
        val composer = p0.n_2()

        StyledTextContent(icon, "Ends in", time.TimeSource.now(), 90_000L, b1.p_2, icon, 0b0100, 0).invoke(composer, 0)

        val node = composer.find("StyledText").single()
        assertTrue(node.text!!, node.text!!.startsWith("Ends in 00:01:"))
        assertSame(icon, node.props["icon"])
        // The restart lambda draws the same text again.
        val again = p0.n_2()
        node.recompose!!(again, 0)
        assertEquals("Ends in", again.find("StyledText").single().text!!.substringBefore(" 00"))
        // Changed flags: "different" bits become "same" bits, bit 0 forced on.
        assertEquals(0b0011, p0.t_2.n(0b0100 or 1))
    }

    @Test
    fun closeButtonFromTheSplashGoesHome() {
        val activity = openPaywall(PaywallMode.FORCE_PRO)

        buttons(activity.findViewById(R.id.premium_close)).single().performClick()

        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}

/*
 * Tests PremiumPlanActivity, opened through AppHelpers.createPremiumIntent with a PaywallMode and
 * a source, against the BillingClient stub; each test sets the stub's products and purchases
 * before opening. open() sets up the activity and then idles the main looper, so queued billing
 * work and state updates finish before the asserts run. The plan choices are plain Buttons inside
 * R.id.premium_plans, while the timer, continue and close controls are ComposeViews read through
 * their semantics tree. tearDown resets billing, clears any plan config a test activated, and
 * stops Koin.
 */
package paywall

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import common.AppHelpers
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    /**
     * priceMicros is the price times one million, so 2.99 gives 2_990_000; the last argument is an
     * ISO 8601 period, P1W for a week.
     */
    private val weekly = ProductDetails("pro_weekly", "Weekly", "$2.99", 2_990_000, "P1W")
    private val yearly = ProductDetails("pro_yearly", "Yearly", "$29.99", 29_990_000, "P1Y")
    private val deal = ProductDetails("pro_yearly_deal", "Deal", "$19.99", 19_990_000, "P1Y")

    @After
    fun tearDown() {
        BillingClient.reset()
        PlanConfigProvider.activate(null)
        stopKoin()
    }

    private fun open(mode: PaywallMode, source: String = "splash_screen") = Robolectric.buildActivity(
        PremiumPlanActivity::class.java,
        AppHelpers.createPremiumIntent(RuntimeEnvironment.getApplication(), source, mode, false),
    ).setup().also { shadowOf(getMainLooper()).idle() }

    private fun vm(a: PremiumPlanActivity) = a.getViewModel() as PaywallViewModel

    private fun buttons(a: PremiumPlanActivity, id: Int) = a.findViewById<ViewGroup>(id).let { g ->
        (0 until g.childCount).map { g.getChildAt(it) as Button }
    }

    /** The semantics nodes (merged, as accessibility sees them) of the ComposeView in the container. */
    private fun nodes(a: PremiumPlanActivity, id: Int): List<SemanticsNode> {
        // Lists the nodes depth first, each parent before its children.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // The container's child 0 is the ComposeView, and its child 0 is the Compose host view,
        // which implements RootForTest.
        val root = (a.findViewById<ViewGroup>(id).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * single throws unless exactly one node has a click action, so a second clickable node in the
     * container fails the test.
     */
    private fun button(a: PremiumPlanActivity, id: Int) = nodes(a, id).single { SemanticsActions.OnClick in it.config }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    /**
     * nextStartedActivity removes the intent it returns, so each call reads a fresh start; a
     * second call is true only if home was started again.
     */
    private fun startedHome(a: PremiumPlanActivity) =
        shadowOf(a).nextStartedActivity?.component?.className == HomeComposeActivity::class.java.name

    /**
     * A state of 4 is pending in the Purchase stub, and any other value counts as purchased.
     */
    private fun purchase(state: Int) = Purchase("""{"productId":"pro_yearly","purchaseState":$state}""")

    @Test
    fun loadsPlans() {
        BillingClient.products = listOf(yearly, deal, weekly)
        val a = open(PaywallMode.FORCE_PRO).get()

        val plans = buttons(a, R.id.premium_plans)
        // The store holds yearly, deal and weekly in that order, yet FORCE_PRO shows only weekly,
        // then yearly, and leaves the deal out.
        assertEquals(listOf("Weekly $2.99", "Yearly $29.99"), plans.map { it.text.toString() })
        // Yearly is the plan that starts out selected.
        assertTrue(plans[1].isSelected)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.premium_toggle).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.premium_progress).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.premium_error).visibility)
    }

    @Test
    fun modeRules() {
        BillingClient.products = listOf(yearly, deal, weekly)
        val popup = "pro_yearly pro_yearly"
        // The expected value is "currentPlan plan". DEFAULT shows yearly against weekly, POPUP and
        // FORCE_PRO show yearly for both, and LIMITED_DEAL shows the deal for both.
        val want = mapOf(
            PaywallMode.DEFAULT to "pro_yearly pro_weekly", PaywallMode.POPUP to popup,
            PaywallMode.FORCE_PRO to popup, PaywallMode.LIMITED_DEAL to "pro_yearly_deal pro_yearly_deal",
        )
        for ((mode, ids) in want) {
            val s = vm(open(mode).get()).uiState.value
            assertEquals("$mode", ids, "${s.currentPlan?.productId()} ${s.plan?.productId()}")
        }
    }

    @Test
    fun noConfiguredProductGivesApiError() {
        // With an empty config no product is configured, so the weekly product in the store never
        // qualifies: the error view shows and billing stays disconnected.
        PlanConfigProvider.activate("{}")
        BillingClient.products = listOf(weekly)
        val a = open(PaywallMode.FORCE_PRO).get()

        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.premium_error).visibility)
        assertFalse(vm(a).subscriptionRepository.isConnected())
    }

    @Test
    fun syncsPurchases() {
        // One pending purchase and one purchased purchase.
        BillingClient.purchases = listOf(purchase(4), purchase(1))
        val a = open(PaywallMode.DEFAULT, "home").get()

        // One emission carries the whole list, the pending purchase included, and a paid purchase
        // then sends the user home.
        assertEquals(listOf(BillingClient.purchases), vm(a).purchaseEvents.flow.replayCache)
        assertTrue(startedHome(a))
    }

    @Test
    fun onlyPendingPurchasesAreDropped() {
        BillingClient.purchases = listOf(purchase(4))
        // With nothing but a pending purchase, no purchase event is emitted at all.
        assertTrue(vm(open(PaywallMode.DEFAULT, "home").get()).purchaseEvents.flow.replayCache.isEmpty())
    }

    @Test
    fun planClickBuysAfterDelayWhileInputBlocked() {
        BillingClient.products = listOf(weekly, yearly)
        val c = open(PaywallMode.DEFAULT, "home")
        val a = c.get()
        val features = a.findViewById<View>(R.id.premium_features)
        // The touch listener returns true, so touches on the features view are consumed while the
        // screen is up.
        assertTrue(shadowOf(features).onTouchListener.onTouch(features, null))
        BillingClient.purchases = listOf(purchase(1))

        // Clicks the second plan, yearly.
        buttons(a, R.id.premium_plans)[1].performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(buttons(a, R.id.premium_plans)[1].isSelected)
        // The purchase has not gone through straight after the click.
        assertNull(shadowOf(a).nextStartedActivity)
        // Half a second of looper time later the purchase completes and home starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(startedHome(a))

        c.destroy()
        shadowOf(getMainLooper()).idle()
        // Once the activity is destroyed, the listener no longer consumes touches.
        assertFalse(shadowOf(features).onTouchListener.onTouch(features, null))
    }

    @Test
    fun content() {
        BillingClient.products = listOf(yearly, deal)
        val a = open(PaywallMode.LIMITED_DEAL).get()
        // The timer container has exactly one node with text.
        val timer = { nodes(a, R.id.premium_timer).mapNotNull { it.text() }.single() }
        assertEquals("Deal ends in 23:59:59", timer())
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second of looper time lowers the countdown by exactly one second.
        assertEquals("Deal ends in 23:59:58", timer())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.premium_expiry).visibility)
        val buy = button(a, R.id.premium_continue)
        assertEquals("Continue", buy.text())
        // A continue button without the Disabled property is enabled.
        assertFalse(SemanticsProperties.Disabled in buy.config)
        BillingClient.purchases = listOf(purchase(1))
        // Calling the OnClick action directly behaves like a tap.
        buy.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(getMainLooper()).idle()
        assertTrue(startedHome(a))
        assertEquals("Close", button(a, R.id.premium_close).text())
        button(a, R.id.premium_close).config[SemanticsActions.OnClick].action!!.invoke()
        // startedHome needs a new home intent here, because the one from the purchase was already
        // read.
        assertTrue(startedHome(a) && a.isFinishing)
    }
}

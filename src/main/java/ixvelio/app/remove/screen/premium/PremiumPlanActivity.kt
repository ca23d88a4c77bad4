/*
 * Shows and runs the paywall. setUpContent puts Compose buttons and a deal timer into layout
 * containers, starts collecting the paywall view model's events, state and purchase events, and
 * only then calls vm.open with the mode from the extras. Each state rebuilds the plan buttons and
 * is stored in shown for the timer, and a once-a-second tick makes the timer redraw. A purchase
 * event leaves the screen only when the store reports a completed purchase, returning a result to
 * a caller or going home.
 */
package ixvelio.app.remove.screen.premium

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.actions.BaseViewModel
import app.util.AppUtils
import base.BaseActivity
import billing.PlanItem
import com.facebook.appevents.UiHelpers
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall.ContentLambda
import paywall.DelayedActionJob
import paywall.PaywallMode
import paywall.PaywallState
import paywall.PlanClickAction
import paywall.PreventInputLoopJob
import ys.PaywallUiState
import ys.PaywallViewModel
import androidx.compose.ui.Modifier

/** The paywall: opened with extras "source" and "mode" (a PaywallMode name). */
class PremiumPlanActivity : BaseActivity() {

    /**
     * Supplied by Koin's viewModel delegate, scoped to this activity.
     */
    private val vm: PaywallViewModel by viewModel()

    /** What the Compose deal timer shows, and its tick each second. */
    private val shown = mutableStateOf<PaywallUiState?>(null)
    /**
     * Bumped every second by the loop in setUpContent; the timer reads it only so that it is
     * redrawn.
     */
    private val tick = mutableIntStateOf(0)

    override fun getViewModel(): BaseViewModel = vm

    override fun setUpContent() {
        setContentView(R.layout.activity_premium_plan)
        val closeButton = ContentLambda(1) { close() }
        val continueButton = ContentLambda(0) { vm.purchase() }
        // Each ContentLambda is called with the current composer from inside its own ComposeView.
        compose(R.id.premium_close) { closeButton(currentComposer, 0) }
        compose(R.id.premium_continue) { continueButton(currentComposer, 0) }
        compose(R.id.premium_timer) { Timer() }

        // The features strip scrolls by itself, blocking touches while it does.
        val features = findViewById<View>(R.id.premium_features)
        // Each delta is applied to the strip as a horizontal scrollBy and reported as fully
        // consumed.
        val scroll = ScrollableState { features.scrollBy(it.toInt(), 0); it }
        // Returning true swallows the touch, so the strip ignores touches only while a scroll is
        // in progress.
        features.setOnTouchListener { _, _ -> scroll.isScrollInProgress }
        lifecycleScope.launch { PreventInputLoopJob(scroll).run() }

        // UNDISPATCHED runs each collector at once up to its first suspension, so all three are
        // subscribed before vm.open below can emit.
        lifecycleScope.launch(start = UNDISPATCHED) { vm.uiEvents.collect(::onEvent) }
        lifecycleScope.launch(start = UNDISPATCHED) { vm.uiState.collect(::show) }
        lifecycleScope.launch(start = UNDISPATCHED) {
            vm.purchaseEvents.flow.collect {
                // A purchase event alone is not enough; the store must also hold a purchase in the
                // completed state.
                if (SubscriptionRepository.isPremium()) {
                    // callingActivity is non-null only when started for a result, so such a caller
                    // gets RESULT_OK; otherwise home opens.
                    if (callingActivity != null) setResult(RESULT_OK) else AppUtils.startHomeActivity(this@PremiumPlanActivity)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            // Runs until lifecycleScope is cancelled when the activity is destroyed.
            while (true) {
                delay(1000L)
                tick.intValue++
            }
        }
        // A missing mode extra gives DEFAULT; a name that is not a PaywallMode value makes valueOf
        // throw IllegalArgumentException.
        vm.open(intent.getStringExtra("mode")?.let { PaywallMode.valueOf(it) } ?: PaywallMode.DEFAULT)
    }

    /**
     * Used as an expression, so the when must cover every state, and a new PaywallState value will
     * not compile until it is handled here.
     */
    private fun onEvent(event: PaywallState) = when (event) {
        PaywallState.ShowLoading -> visible(R.id.premium_progress, true)
        PaywallState.HideLoading -> visible(R.id.premium_progress, false)
        PaywallState.APIError -> visible(R.id.premium_error, true)
    }

    private fun show(state: PaywallUiState) {
        val plans = findViewById<LinearLayout>(R.id.premium_plans)
        // Buttons are removed and built again for every state, so selection and prices always
        // match the latest one.
        plans.removeAllViews()
        state.savedPlans.forEachIndexed { index, plan ->
            plans.addView(Button(this).apply {
                text = "${plan.details.name} ${plan.details.formattedPrice}"
                // The selected look comes from equality with the state's current plan.
                isSelected = plan == state.plan
                // The click goes through PlanClickAction holding onPlanClick, the plan and its
                // list position.
                setOnClickListener { PlanClickAction(::onPlanClick, plan, index).invoke() }
            })
        }
        visible(R.id.premium_toggle, state.showYearlyWithMonthSavings)

        shown.value = state
        // Deal content shows only in LIMITED_DEAL mode with time left; e.g. timerMs of 0 hides it
        // even in that mode.
        val deal = state.mode == PaywallMode.LIMITED_DEAL && state.timerMs > 0
        visible(R.id.premium_expiry, deal && state.expiryDate != null)
        // The text is set on every state, even while its label is hidden.
        findViewById<TextView>(R.id.premium_expiry).text = getString(R.string.premium_expiry, state.expiryDate)
    }

    private fun visible(id: Int, shown: Boolean) {
        // GONE rather than INVISIBLE, so hidden parts take no space.
        findViewById<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** Selects the plan, then buys it after a short pause. */
    private fun onPlanClick(plan: PlanItem) {
        lifecycleScope.launch { DelayedActionJob(vm::selectPlan, plan, vm::purchase).run() }
    }

    /** Closing the paywall the splash opened goes on to home. */
    private fun close() {
        // Only the splash source goes on to home; any other source just returns to the screen
        // below.
        if (intent.getStringExtra("source") == "splash_screen") AppUtils.startHomeActivity(this)
        finish()
    }

    /** The deal timer: the app's styled text, drawn again each tick. */
    @Composable
    private fun Timer() {
        // Nothing is drawn until the first state arrives.
        val state = shown.value ?: return
        // Reading tick subscribes this composable to it, so every tick redraws the timer; the
        // check itself holds from 0 upward.
        if (tick.intValue >= 0 && state.mode == PaywallMode.LIMITED_DEAL && state.timerMs > 0) {
            val icon = painterResource(R.drawable.ic_premium_timer)
            // The deal's startTime and timerMs go to the styled text together with the ends text
            // and the timer icon.
            UiHelpers.styledText(icon, stringResource(R.string.premium_deal_ends), state.startTime, state.timerMs, Modifier, icon, currentComposer, 0, 0)
        }
    }

    /** Shows content in a ComposeView in the container. */
    private fun compose(id: Int, content: @Composable () -> Unit) =
        findViewById<ViewGroup>(id).addView(ComposeView(this).apply { setContent(content) })

    companion object {
        const val INIT_MARKER = 0
    }
}

package ixvelio.app.remove.screen.premium

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.actions.BaseViewModel
import app.util.AppUtils
import base.BaseActivity
import billing.PlanItem
import com.facebook.appevents.h_2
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

/** The paywall: opened with extras "source" and "mode" (a PaywallMode name). */
class PremiumPlanActivity : BaseActivity() {

    private val vm: PaywallViewModel by viewModel()

    /** The drawn deal timer's restart lambda, run each second. */
    private var timerRestart: ((p0.n_2, Int) -> Unit)? = null

    override fun getViewModel(): BaseViewModel = vm

    override fun setUpContent() {
        setContentView(R.layout.activity_premium_plan)
        draw(R.id.premium_close, ContentLambda(1) { close() })
        draw(R.id.premium_continue, ContentLambda(0) { vm.purchase() })

        // The features strip scrolls by itself, blocking touches while it does.
        val features = findViewById<View>(R.id.premium_features)
        val scroll = z.h0_2 { features.scrollBy(it.toInt(), 0); it }
        features.setOnTouchListener { _, _ -> scroll.inputBlocked }
        lifecycleScope.launch { PreventInputLoopJob(scroll).run() }

        lifecycleScope.launch(start = UNDISPATCHED) { vm.uiEvents.collect(::onEvent) }
        lifecycleScope.launch(start = UNDISPATCHED) { vm.uiState.collect(::show) }
        lifecycleScope.launch(start = UNDISPATCHED) {
            vm.purchaseEvents.flow.collect {
                if (SubscriptionRepository.isPremium()) {
                    if (callingActivity != null) setResult(RESULT_OK) else AppUtils.startHomeActivity(this@PremiumPlanActivity)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            while (true) {
                delay(1000L)
                timerRestart?.let { draw(R.id.premium_timer, it) }
            }
        }
        vm.open(intent.getStringExtra("mode")?.let { PaywallMode.valueOf(it) } ?: PaywallMode.DEFAULT)
    }

    private fun onEvent(event: PaywallState) = when (event) {
        PaywallState.ShowLoading -> visible(R.id.premium_progress, true)
        PaywallState.HideLoading -> visible(R.id.premium_progress, false)
        PaywallState.APIError -> visible(R.id.premium_error, true)
    }

    private fun show(state: PaywallUiState) {
        val plans = findViewById<LinearLayout>(R.id.premium_plans)
        plans.removeAllViews()
        state.savedPlans.forEachIndexed { index, plan ->
            plans.addView(Button(this).apply {
                text = "${plan.details.name} ${plan.details.formattedPrice}"
                isSelected = plan == state.plan
                setOnClickListener { PlanClickAction(::onPlanClick, plan, index).invoke() }
            })
        }
        visible(R.id.premium_toggle, state.showYearlyWithMonthSavings)

        val deal = state.mode == PaywallMode.LIMITED_DEAL && state.timerMs > 0
        val icon = k1.b_2(R.drawable.ic_premium_timer)
        timerRestart = draw(R.id.premium_timer) { c, _ ->
            if (deal) h_2.j(icon, getString(R.string.premium_deal_ends), state.startTime, state.timerMs, b1.p_2, icon, c, 0, 0)
        }.find("StyledText").firstOrNull()?.recompose
        visible(R.id.premium_expiry, deal && state.expiryDate != null)
        findViewById<TextView>(R.id.premium_expiry).text = getString(R.string.premium_expiry, state.expiryDate)
    }

    private fun visible(id: Int, shown: Boolean) {
        findViewById<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** Selects the plan, then buys it after a short pause. */
    private fun onPlanClick(plan: PlanItem) {
        lifecycleScope.launch { DelayedActionJob(vm::selectPlan, plan, vm::purchase).run() }
    }

    /** Closing the paywall the splash opened goes on to home. */
    private fun close() {
        if (intent.getStringExtra("source") == "splash_screen") AppUtils.startHomeActivity(this)
        finish()
    }

    /** Draws content through the Compose stand-in into the container. */
    private fun draw(id: Int, content: (p0.n_2, Int) -> Unit) =
        p0.n_2().also { content(it, 0); it.render(findViewById(id)) }

    companion object {
        const val INIT_MARKER = 0
    }
}

package ixvelio.app.remove.screen.premium

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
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
import kotlinx.coroutines.CoroutineStart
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

/** The paywall screen: opened with a source and a PaywallMode name ("source", "mode"). */
class PremiumPlanActivity : BaseActivity() {

    private val paywallViewModel: PaywallViewModel by viewModel()

    /** The restart lambda of the drawn deal timer, run each second while the timer shows. */
    private var timerRestart: ((p0.n_2, Int) -> Unit)? = null

    override fun getViewModel(): BaseViewModel = paywallViewModel

    override fun setUpContent() {
        setContentView(R.layout.activity_premium_plan)
        draw(findViewById(R.id.premium_close), ContentLambda(1) { close() })
        draw(findViewById(R.id.premium_continue), ContentLambda(0) { paywallViewModel.purchase() })

        // The features strip scrolls by itself, with the user's touches blocked while it does.
        val features = findViewById<HorizontalScrollView>(R.id.premium_features)
        val featureScroll = z.h0_2 { delta -> features.scrollBy(delta.toInt(), 0); delta }
        features.setOnTouchListener { _, _ -> featureScroll.inputBlocked }
        lifecycleScope.launch { PreventInputLoopJob(featureScroll).run() }

        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { paywallViewModel.uiEvents.collect(::onEvent) }
        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { paywallViewModel.uiState.collect(::show) }
        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            paywallViewModel.purchaseEvents.flow.collect {
                if (SubscriptionRepository.isPremium()) {
                    AppUtils.startHomeActivity(this@PremiumPlanActivity)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            while (true) {
                delay(1000L)
                timerRestart?.let { draw(findViewById(R.id.premium_timer), it) }
            }
        }

        val mode = intent.getStringExtra("mode")?.let { PaywallMode.valueOf(it) } ?: PaywallMode.DEFAULT
        paywallViewModel.open(mode)
    }

    private fun onEvent(event: PaywallState) {
        when (event) {
            PaywallState.ShowLoading -> findViewById<View>(R.id.premium_progress).visibility = View.VISIBLE
            PaywallState.HideLoading -> findViewById<View>(R.id.premium_progress).visibility = View.GONE
            PaywallState.APIError -> findViewById<View>(R.id.premium_error).visibility = View.VISIBLE
        }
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
        findViewById<View>(R.id.premium_toggle).visibility = if (state.showYearlyWithMonthSavings) View.VISIBLE else View.GONE

        val deal = state.mode == PaywallMode.LIMITED_DEAL && state.timerMs > 0
        val timer = findViewById<ViewGroup>(R.id.premium_timer)
        timerRestart = if (deal) {
            val icon = k1.b_2(R.drawable.ic_premium_timer)
            draw(timer) { composer, _ ->
                h_2.j(icon, getString(R.string.premium_deal_ends), state.startTime, state.timerMs, b1.p_2, icon, composer, 0, 0)
            }.find("StyledText").first().recompose
        } else {
            timer.removeAllViews()
            null
        }
        val expiry = findViewById<TextView>(R.id.premium_expiry)
        expiry.visibility = if (deal && state.expiryDate != null) View.VISIBLE else View.GONE
        expiry.text = getString(R.string.premium_expiry, state.expiryDate)
    }

    /** Selects the clicked plan, then buys it after a short pause. */
    private fun onPlanClick(plan: PlanItem) {
        lifecycleScope.launch { DelayedActionJob(paywallViewModel::selectPlan, plan, paywallViewModel::purchase).run() }
    }

    /** Closing the paywall the splash opened goes on to home. */
    private fun close() {
        if (intent.getStringExtra("source") == "splash_screen") AppUtils.startHomeActivity(this)
        finish()
    }

    /** Draws content through the Compose stand-in into container. */
    private fun draw(container: ViewGroup, content: (p0.n_2, Int) -> Unit): p0.n_2 =
        p0.n_2().also {
            content(it, 0)
            it.render(container)
        }

    companion object {
        const val INIT_MARKER = 0
    }
}

/*
 * Runs the first-start walkthrough: the activity takes its pages from the onboarding view model's
 * page state, one walkthrough fragment shows them in a pager, and each page fragment reads its own
 * entry back from the activity by index. Pages are read through the activity on demand rather than
 * passed in, so the view model's page state must already be an OnboardingUiState when the
 * fragments build their views. The done button hands navigation to NavigateAfterSplash and passes
 * it finish as a callback.
 */
package ixvelio.app.remove.screen.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.actions.BaseViewModel
import app.actions.ViewModelFactory
import base.BaseActivity
import coil.load
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LazyScreenFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ks.ScreenHost
import ks.ScreenHostAdapter
import onboarding.NavigateAfterSplash
import onboarding.OnboardingUiState
import onboarding.OnboardingViewModel

/** The walkthrough of a first start, for the extras' "service"; done goes on to home or the paywall. */
class OnboardingActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so the first access must come from a single thread,
     * as UI calls do; the cast fails if the factory gives another model type.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelFactory(this, 4).invoke() as OnboardingViewModel }

    /**
     * Read again on every access, so it always shows the current page state; the cast throws if
     * that state is not an OnboardingUiState.
     */
    val pages get() = (viewModel.pagesState.value as OnboardingUiState).pages

    override fun getViewModel(): BaseViewModel = viewModel

    override fun setUpContent() {
        // After recreation the fragment manager restores the walkthrough fragment itself, so
        // adding one only when none is found keeps a second copy off the screen; commitNow adds it
        // at once rather than later.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, WalkthroughFragment()).commitNow()
        }
    }

    fun done() {
        // The launched block is a NavigateAfterSplash built with this activity and a finish
        // callback, so both leaving the walkthrough and closing it happen inside that block.
        lifecycleScope.launch(block = NavigateAfterSplash(true, this, { finish() }, null) as suspend CoroutineScope.() -> Unit)
    }
}

/** The walkthrough's pages in a pager, with the done button below. */
class WalkthroughFragment : ScreenHost() {
    /**
     * Works only while attached: requireActivity throws otherwise, and the cast assumes the host
     * is OnboardingActivity.
     */
    private val screen get() = requireActivity() as OnboardingActivity

    /**
     * One factory per page, each building a page fragment that carries its index as "page";
     * because this is lazy, the count is fixed at first access, e.g. three pages give factories
     * for indices 0, 1 and 2.
     */
    override val screens by lazy {
        List(screen.pages.size) { i -> { WalkthroughPageFragment().apply { arguments = bundleOf("page" to i) } } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the pager take all the space the button below leaves.
            addView(ViewPager2(context).apply { adapter = LazyScreenFactory(this@WalkthroughFragment, 5).invoke() as ScreenHostAdapter }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(Button(context).apply { setText(R.string.onboarding_done); setOnClickListener { screen.done() } })
        }
}

/** One page: its before and after images (assets) and its prompt. */
class WalkthroughPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(inflater.context).apply {
            // The index comes from the same pages list that sized screens, so it stays in range
            // while that list keeps its length.
            val page = (requireActivity() as OnboardingActivity).pages[requireArguments().getInt("page")]
            orientation = LinearLayout.VERTICAL
            for (image in listOf(page.beforeImage, page.afterImage)) {
                addView(ImageView(context).apply { load("file:///android_asset/$image") }, LinearLayout.LayoutParams(-1, 0, 1f))
            }
            addView(TextView(context).apply { setText(page.prompt) })
        }
}

/*
 * Shared behaviour for home template screens: subclasses supply the views, the Epoxy controller,
 * the repository and category navigation, and this class wires them together. bindState keeps the
 * premium chip image in step with the billing premium flag. bindActions routes chip,
 * generate-button, template, see-all and more clicks, plus load-more requests. Selecting a
 * template records the choice through the repository, then opens the editor with the current
 * cutout.
 */
package app.melvovan.home

import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle

import billing.billingService

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import common.BaseFragment
import common.TemplateViewModel

import flows.collectWithLifecycle

import kotlinx.coroutines.flow.map

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutEpoxyController
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

import templates.selectTemplate

import tracking.TemplateRepository

import xs.TemplateSelector

import app.melvovan.home.HomeClickListener as HomeTemplateClickListener
import ixvelio.app.remove.repository.SubscriptionRepository

abstract class HomeTemplateBaseFragment : BaseFragment(), TemplateSelector {

    abstract val epoxyController: HomeCutoutEpoxyController
    abstract val recyclerView: EpoxyRecyclerView
    abstract val generateButton: ImageButton
    abstract val premiumChip: ImageView
    abstract val repository: TemplateRepository
    abstract fun openCategory(category: MelvoVanHomeTemplateCategory)

    override val viewModel: TemplateViewModel by activityViewModel()
    val imageLoader by lazy { com.bumptech.glide.MediaHelpers.imageRequests(this) }

    /** Whether the user is premium, from the billing stand-in. */
    fun getSubscriptionStatus(): Boolean = SubscriptionRepository.isPremium()

    /** The stashed cut-out the editor places on the template, if any. */
    open val cutout: RemovedImageData? get() = null

    /**
     * Tracking is launched without waiting for it. The editor opens at once with the subclass's
     * cutout, which is null unless overridden.
     */
    override fun selectTemplate(template: Template) {
        repository
            .selectTemplate(template.id)
            .launchInWithProgress()
        openTemplateEditor(template, cutout)
    }

    /** Tracks event in the template repository. */
    fun trackEvent(event: String) {
        repository.track(event).launchInWithProgress()
    }

    override fun bindState() {
        super.bindState()

        val activity = requireActivity()
        val isPremiumFlow = activity.billingService().data.map { it.isPremium }
        // Collection is bound to the view's lifecycle owner at CREATED, not the fragment's own
        // lifecycle, and each emitted flag swaps the chip drawable.
        collectWithLifecycle(isPremiumFlow, viewLifecycleOwner, Lifecycle.State.CREATED) {
            premiumChip.setImageResource(
                if (it) R.drawable.im_home_premium_chip
                else R.drawable.im_home_not_premium_chip
            )
        }
    }

    override fun bindActions() {
        super.bindActions()

        // The kind values 0 and 1 choose which action the shared listener class runs for the
        // premium chip and for the generate button.
        premiumChip.setOnClickListener(HomeTemplateClickListener(this, 0))
        generateButton.setOnClickListener(HomeTemplateClickListener(this, 1))
        epoxyController.callback = ::selectTemplate
        // See-all and more clicks differ only in the logged event name, and both open the same
        // category.
        epoxyController.seeAllCallback = {
            Firebase.analytics.logEvent(
                "SNAP_BG_TEMPLATE_SELECT_CLICK_SEE_ALL_TEMPLATE",
                bundleOf("template_category" to it.id)
            )
            openCategory(it)
        }
        epoxyController.moreCallback = {
            Firebase.analytics.logEvent(
                "SNAP_BG_TEMPLATE_SELECT_CLICK_MORE_TEMPLATE",
                bundleOf("template_category" to it.id)
            )
            openCategory(it)
        }
        // The controller is attached only after all its callbacks have been assigned.
        recyclerView.setController(epoxyController)
        recyclerView.setItemSpacingDp(12)
        // Load-more requests go to the activity-scoped view model, so fragments of the same
        // activity share the loaded list state.
        epoxyController.setLoadMoreCallback {
            viewModel.loadMore()
        }
    }
}

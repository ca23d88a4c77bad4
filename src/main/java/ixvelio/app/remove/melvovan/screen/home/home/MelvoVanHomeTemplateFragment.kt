/*
 * Supplies the views, controller and repository a HomeTemplateBaseFragment needs, and pairs the
 * menu items with the activity-wide cut-out. While no cut-out exists, each pair feeds the home
 * controller one category row per item; once one exists, each pair goes to HomeButtonClickHandler
 * instead. Opening a category navigates with the current cut-out.
 */
package ixvelio.app.remove.melvovan.screen.home.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.melvovan.home.ActionHomeTemplateToCategoryTemplate
import app.melvovan.home.HomeButtonClickHandler
import app.melvovan.home.HomeCutoutControllerFactory
import app.melvovan.home.HomeTemplateBaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import flows.collectWithLifecycle
import home.SnapBGMainViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutEpoxyController
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutItem
import ixvelio.app.remove.screen.picker.LazyScreenFactory
import kotlinx.coroutines.flow.combine
import tracking.TemplateRepository

class MelvoVanHomeTemplateFragment : HomeTemplateBaseFragment() {
    /**
     * Created once, on first read, by HomeCutoutControllerFactory; epoxyController returns this
     * same instance.
     */
    val cutoutController: HomeCutoutEpoxyController by lazy(HomeCutoutControllerFactory)
    override val epoxyController: HomeCutoutEpoxyController get() = cutoutController
    /**
     * Looked up on every read through requireView, which throws while the fragment has no view.
     */
    override val recyclerView: EpoxyRecyclerView get() = requireView().findViewById(R.id.rvTemplates)
    override val generateButton: ImageButton get() = requireView().findViewById(R.id.btnGenerate)
    override val premiumChip: ImageView get() = requireView().findViewById(R.id.ivPremiumChip)
    override val repository = TemplateRepository()

    /**
     * Scoped to the activity, so all of that activity's fragments that ask for it share one
     * instance and its cut-out.
     */
    private val mainViewModel by lazy { ViewModelProvider(requireActivity())[SnapBGMainViewModel::class.java] }
    override val cutout get() = mainViewModel.cutout.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_melvo_van_home_template, container, false)

    override fun bindState() {
        super.bindState()
        // combine emits once both flows have emitted, then again on each change of either, pairing
        // the latest values.
        val state = combine(viewModel.menuItems, mainViewModel.cutout) { items, data -> items to data }
        // Assigning items triggers a rebuild; when a cut-out is present, the list is left as it
        // was.
        collectWithLifecycle(state, viewLifecycleOwner, Lifecycle.State.STARTED) { (items, data) ->
            if (data == null) cutoutController.items = items.map { HomeCutoutItem.Category(it) }
            else HomeButtonClickHandler(this, 0).invoke(data)
        }
    }

    override fun bindActions() {
        super.bindActions()
        val view = requireView()
        val back = HomeButtonClickHandler(this, 1)
        view.findViewById<View>(R.id.btnBack).setOnClickListener { back(it) }
        val backgroundGeneration = HomeButtonClickHandler(this, 2)
        view.findViewById<View>(R.id.btnBackgroundGeneration).setOnClickListener { backgroundGeneration(it) }
        view.findViewById<View>(R.id.btnEditCutout).setOnClickListener { LazyScreenFactory(this, 9).invoke() }
    }

    override fun openCategory(category: MelvoVanHomeTemplateCategory) {
        // cutout is read at navigation time and may be null.
        findNavController().navigate(ActionHomeTemplateToCategoryTemplate(category, cutout))
    }
}

/*
 * Shows one template category's name and its templates through a controller obtained from
 * LazyScreenFactory. The category and cut-out getters re-read the arguments on every call, and a
 * tap passes the template and the cut-out to openTemplateEditor.
 */
package ixvelio.app.remove.melvovan.screen.home.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.melvovan.home.openTemplateEditor
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.picker.LazyScreenFactory

class TemplateCategoryFragment : Fragment() {
    /**
     * Null when there are no arguments or no parcelable category under "item".
     */
    val category: MelvoVanHomeTemplateCategory?
        get() = arguments?.let { BundleCompat.getParcelable(it, "item", MelvoVanHomeTemplateCategory::class.java) }

    /** The cut-out home stashed, handed on as "data". */
    val cutout: RemovedImageData?
        get() = arguments?.let { BundleCompat.getParcelable(it, "data", RemovedImageData::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_template_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a category the view stays as inflated, with no name and no controller.
        val category = category ?: return
        view.findViewById<TextView>(R.id.tvCategoryName).text = category.name
        // The cast throws unless the factory returns a TemplateCategoryItemController. Templates
        // are set before the build is requested, so the first build already has them.
        val controller = (LazyScreenFactory(this, 8).invoke() as TemplateCategoryItemController).apply {
            templates = category.templates
            onClick = { openTemplateEditor(it, cutout) }
            requestModelBuild()
        }
        view.findViewById<EpoxyRecyclerView>(R.id.rvTemplates).setController(controller)
    }
}

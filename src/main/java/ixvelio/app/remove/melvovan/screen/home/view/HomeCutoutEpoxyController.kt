/*
 * Turns HomeCutoutItem rows into models of one private Row class, which binds through a lambda and
 * is compared by id, layout and a data value. Assigning cutoutUri or items rebuilds the models.
 * Callbacks are read only when a view is clicked or bound, so they may be set at any time.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/** A row of the template home: the cut-out, or a template category. */
sealed interface HomeCutoutItem {
    data class Cutout(val data: RemovedImageData) : HomeCutoutItem
    data class Category(val category: MelvoVanHomeTemplateCategory) : HomeCutoutItem
}

/** The home list: the cut-out, each category's header, first templates and "more", then a load-more row. */
class HomeCutoutEpoxyController : EpoxyController() {
    var cutoutUri: Uri? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var items: List<HomeCutoutItem> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }
    var callback: ((Template) -> Unit)? = null
    var seeAllCallback: ((MelvoVanHomeTemplateCategory) -> Unit)? = null
    var moreCallback: ((MelvoVanHomeTemplateCategory) -> Unit)? = null
    private var loadMoreCallback: (() -> Unit)? = null
    /**
     * Number of templates shown per category before the "more" row. For example, 3 templates give
     * a header, one template and "more"; 1 template gives no "more" row; none gives only the
     * header.
     */
    private val previewCount = 1

    fun setLoadMoreCallback(callback: () -> Unit) {
        loadMoreCallback = callback
    }

    override fun buildModels() {
        for (item in items) {
            // The cut-out row loads cutoutUri and uses it as its data, so a new uri makes Epoxy
            // rebind it.
            when (item) {
                is HomeCutoutItem.Cutout -> Row(R.layout.item_home_cutout, cutoutUri) {
                    (it as ImageView).load(cutoutUri)
                }.id("cutout").addTo(this)
                is HomeCutoutItem.Category -> {
                    val category = item.category
                    // Ids join a kind prefix with the category and template ids, which keeps rows
                    // of different kinds apart.
                    Row(R.layout.item_home_category_header, category) {
                        it.findViewById<TextView>(R.id.tvCategoryName).text = category.name
                        it.findViewById<View>(R.id.tvSeeAll).setOnClickListener { seeAllCallback?.invoke(category) }
                    }.id("header", category.id).addTo(this)
                    for (template in category.templates.take(previewCount)) {
                        Row(R.layout.item_home_template, template) {
                            (it as TextView).text = template.title
                            it.setOnClickListener { callback?.invoke(template) }
                        }.id("template", category.id, template.id).addTo(this)
                    }
                    if (category.templates.size > previewCount) {
                        Row(R.layout.item_home_more, category) {
                            it.setOnClickListener { moreCallback?.invoke(category) }
                        }.id("more", category.id).addTo(this)
                    }
                }
            }
        }
        // Not a click handler: loadMoreCallback runs each time this row is bound, so reaching the
        // list's end triggers loading.
        Row(R.layout.item_home_load_more, null) { loadMoreCallback?.invoke() }.id("load_more").addTo(this)
    }

    private class Row(@LayoutRes private val layout: Int, private val data: Any?, private val onBind: (View) -> Unit) :
        EpoxyModel<View>() {
        override fun getDefaultLayout(): Int = layout

        override fun bind(view: View) = onBind(view)

        /**
         * Epoxy's diff treats a row as changed only when it stops equalling the previous model. An
         * update must therefore show in data to refresh a bound view, because onBind is not
         * compared.
         */
        override fun equals(other: Any?): Boolean = other is Row && super.equals(other) && data == other.data

        /**
         * A null data, as on the load-more row, hashes to 0.
         */
        override fun hashCode(): Int = 31 * super.hashCode() + data.hashCode()
    }
}

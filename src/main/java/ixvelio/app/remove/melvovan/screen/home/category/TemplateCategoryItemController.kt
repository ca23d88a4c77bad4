/*
 * Epoxy controller that makes one item model per template, keyed by the template's id, so ids must
 * be distinct. A click reports its template through onClick.
 */
package ixvelio.app.remove.melvovan.screen.home.category

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeAspectItemViewModel

class TemplateCategoryItemController(private val wide: Boolean) : EpoxyController() {
    var templates: List<Template> = emptyList()
    var onClick: ((Template) -> Unit)? = null

    override fun buildModels() {
        templates.forEach { template ->
            ResizeAspectItemViewModel().apply {
                id(template.id)
                item_Template = template
                gridCol_String = if (wide) "2" else "3"
                requiredFields.set(0)
                requiredFields.set(1)
                // onClick is read at click time, so setting it after the build still takes effect.
                clickListener_OnClickListener = View.OnClickListener { onClick?.invoke(template) }
            }.addTo(this)
        }
    }
}

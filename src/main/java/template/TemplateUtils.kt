package template

import ixvelio.app.remove.melvovan.data.template.Template

object TemplateUtils {
    /** Width over height of the template's canvas. */
    @JvmStatic
    fun getAspectRatio(template: Template): Float = template.width.toFloat() / template.height
}

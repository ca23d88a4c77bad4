/*
 * Width over height as a float, e.g. 1080 by 1920 gives 0.5625.
 */
package template

import ixvelio.app.remove.melvovan.data.template.Template

object TemplateUtils {
    @JvmStatic
    fun getAspectRatio(template: Template) = template.width.toFloat() / template.height
}

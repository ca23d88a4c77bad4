/*
 * A callback for picking a template, receiving the chosen Template.
 */
package xs

import ixvelio.app.remove.melvovan.data.template.Template

interface TemplateSelector {
    fun selectTemplate(template: Template)
}

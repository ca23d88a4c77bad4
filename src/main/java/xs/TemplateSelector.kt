package xs

import ixvelio.app.remove.melvovan.data.template.Template

/** Takes the template the user picked from a template list. */
interface TemplateSelector {
    fun selectTemplate(template: Template)
}

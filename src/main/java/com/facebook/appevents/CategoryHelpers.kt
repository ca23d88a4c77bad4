// Template-category checks.
package com.facebook.appevents

import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import template.TemplateUtils

object CategoryHelpers {
    /**
     * True when the first template is wider than tall (aspect ratio above 1), false otherwise;
     * null when the category has no templates.
     */
    @JvmStatic
    fun isWide(category: MelvoVanHomeTemplateCategory): Boolean? =
        category.templates.firstOrNull()?.let { TemplateUtils.getAspectRatio(it) > 1f }
}

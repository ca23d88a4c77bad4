// An app helper that the shrinker merged under a library name.
package com.facebook.appevents

import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import template.TemplateUtils

object j_2 {
    @JvmStatic
    fun O(category: MelvoVanHomeTemplateCategory): Boolean? =
        category.templates.firstOrNull()?.let { TemplateUtils.getAspectRatio(it) > 1f }
}

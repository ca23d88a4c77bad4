/*
 * Collecting the flow first records the selection event, then sets the selected id; nothing
 * happens until it is collected.
 */
package templates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import tracking.TemplateRepository

fun TemplateRepository.selectTemplate(id: String): Flow<Unit> =
    track("snap_bg_home_select_template").onEach { selectedTemplateId.value = id }

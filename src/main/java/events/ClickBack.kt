package events

import kotlinx.coroutines.flow.Flow
import tracking.TemplateRepository

/** Tracks a back click on the template home. */
fun TemplateRepository.clickBack(): Flow<Unit> = track("snap_bg_home_click_back")

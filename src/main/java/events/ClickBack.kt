/*
 * Gives TemplateRepository a shortcut that tracks the home screen's back click.
 */
package events

import kotlinx.coroutines.flow.Flow
import tracking.TemplateRepository

fun TemplateRepository.clickBack(): Flow<Unit> = track("snap_bg_home_click_back")

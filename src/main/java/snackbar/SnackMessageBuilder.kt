/*
 * Mutable snack settings with defaults. iconRes and color delegate to icon and type, so writing
 * either name changes the same value.
 */
package snackbar

import analytics.AnalyticsEvent

class SnackMessageBuilder {
    var message: String? = null
    var icon = 0
    var iconRes by this::icon
    var type = SnackColor.INFO
    var color by this::type
    var duration = SnackDuration.SHORT
    var onShown: AnalyticsEvent? = null
    var onAutoDismiss: AnalyticsEvent? = null
    var onDismissed: AnalyticsEvent? = null
    var onAction: AnalyticsEvent? = null
}

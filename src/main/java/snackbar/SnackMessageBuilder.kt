package snackbar

import analytics.AnalyticsEvent

/** What a SnackMessage shows (message, icon, colour, duration) and the events it reports. */
class SnackMessageBuilder {
    var message: String? = null

    /** Drawable resource of the icon; 0 shows none. */
    var icon: Int = 0

    var iconRes: Int
        get() = icon
        set(value) {
            icon = value
        }

    var type: SnackColor = SnackColor.INFO

    var color: SnackColor
        get() = type
        set(value) {
            type = value
        }

    var duration: SnackDuration = SnackDuration.SHORT

    var onShown: AnalyticsEvent? = null
    var onAutoDismiss: AnalyticsEvent? = null
    var onDismissed: AnalyticsEvent? = null
    var onAction: AnalyticsEvent? = null
}

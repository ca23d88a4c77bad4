/*
 * Wraps an activity, exposed to Java callers as a plain field.
 */
package ixvelio.app.remove.screen.picker

import android.app.Activity

class AppSettingsLauncher(@JvmField val activity: Activity)

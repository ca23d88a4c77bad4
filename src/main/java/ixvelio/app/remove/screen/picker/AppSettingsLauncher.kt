package ixvelio.app.remove.screen.picker

import android.app.Activity

/** Opens this app's page in the system settings (LazyScreenFactory type 0), where a refused permission can be granted. */
class AppSettingsLauncher(@JvmField val activity: Activity)

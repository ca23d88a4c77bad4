package common

import android.content.Context
import android.content.Intent
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import paywall.PaywallMode

object AppHelpers {
    @JvmStatic
    fun appContext(): Context = IxveLioApplication.instance

    /** The paywall, opened from source in mode; newTask starts it in a task of its own. */
    @JvmStatic
    fun createPremiumIntent(context: Context, source: String, mode: PaywallMode, newTask: Boolean): Intent =
        Intent(context, PremiumPlanActivity::class.java)
            .putExtra("source", source)
            .putExtra("mode", mode.name)
            .apply { if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}

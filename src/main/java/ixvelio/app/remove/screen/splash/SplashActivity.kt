/*
 * Reads the IS_ONBOARDING_SHOWN flag, which is false when unset, and on false opens the
 * walkthrough and finishes. In either case it then launches NavigateAfterSplash in the lifecycle
 * scope with the flag, this activity and a finish callback.
 */
package ixvelio.app.remove.screen.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.NavigateAfterSplash
import prefs.AppPreferences

/** The launcher: the walkthrough on a first start, else home or the paywall; then it closes. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onboardingShown = AppPreferences.getBoolean(this, "IS_ONBOARDING_SHOWN", false)
        if (!onboardingShown) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        }
        // This still runs after the finish() above, because finish() only schedules closing;
        // lifecycleScope cancels the job once the activity is destroyed.
        lifecycleScope.launch(block = NavigateAfterSplash(onboardingShown, this, { finish() }, null) as suspend CoroutineScope.() -> Unit)
    }
}

package ixvelio.app.remove.screen.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import onboarding.NavigateAfterSplash

/** The launcher: once started, it hands on to home or the paywall and closes. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ej.i_2.q0(lifecycleScope, null, 0, NavigateAfterSplash(true, this, uk.a_2 { finish() }, null), 3)
    }
}

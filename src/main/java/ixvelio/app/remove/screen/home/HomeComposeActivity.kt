package ixvelio.app.remove.screen.home

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import common.AppHelpers
import ixvelio.app.remove.R
import paywall.PaywallMode

/** Home; extra "bundle_should_open_premium" opens the paywall on top. */
class HomeComposeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.app_name) })
        if (intent.getBooleanExtra("bundle_should_open_premium", false)) {
            startActivity(AppHelpers.createPremiumIntent(this, "home", PaywallMode.DEFAULT, false))
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}

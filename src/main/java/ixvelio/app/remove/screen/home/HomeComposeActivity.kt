package ixvelio.app.remove.screen.home

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import common.AppHelpers
import ixvelio.app.remove.R
import paywall.PaywallMode

/**
 * The home screen, as AppUtils.startHomeActivity opens it: extra "bundle_should_open_premium" opens
 * the paywall on top; "open_service" and "bundle_uri" are the service and image to go on with.
 */
class HomeComposeActivity : AppCompatActivity() {

    var openService: String? = null
        private set

    var uri: Uri? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.app_name) })
        openService = intent.getStringExtra("open_service")
        uri = IntentCompat.getParcelableExtra(intent, "bundle_uri", Uri::class.java)
        if (intent.getBooleanExtra("bundle_should_open_premium", false)) {
            startActivity(AppHelpers.createPremiumIntent(this, "home", PaywallMode.DEFAULT, false))
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}

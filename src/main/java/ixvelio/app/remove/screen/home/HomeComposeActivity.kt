package ixvelio.app.remove.screen.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.actions.ActionsActivity
import common.AppHelpers
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import java.io.File
import paywall.PaywallMode

/**
 * Home, with an entry to background removal. Extra "bundle_should_open_premium" opens the paywall on
 * top; "open_service" remove_background opens the editor on "bundle_uri", or the picker without one.
 */
class HomeComposeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.app_name) })
            addView(Button(context).apply { setText(R.string.home_remove_background); setOnClickListener { openRemoveBackground(null) } })
        })
        if (intent.getBooleanExtra("bundle_should_open_premium", false)) {
            startActivity(AppHelpers.createPremiumIntent(this, "home", PaywallMode.DEFAULT, false))
        }
        if (savedInstanceState == null && intent.getStringExtra("open_service") == "remove_background") {
            @Suppress("DEPRECATION")
            openRemoveBackground(intent.getParcelableExtra("bundle_uri"))
        }
    }

    private fun openRemoveBackground(uri: Uri?) {
        startActivity(if (uri == null) Intent(this, ImagePickerActivity::class.java) else openEditor(this, uri))
    }

    companion object {
        const val INIT_MARKER = 0

        /** The remove-background editor on a copy of the image at uri (the editor reads a file path). */
        fun openEditor(context: Context, uri: Uri): Intent {
            val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}")
            // An image that cannot be read leaves no file, and the editor shows its error.
            runCatching { context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } } }
            return ActionsActivity.newIntent(context, file.path)
        }
    }
}

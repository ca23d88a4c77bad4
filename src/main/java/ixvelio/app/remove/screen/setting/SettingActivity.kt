/*
 * A BaseActivity whose content is a single text view with the settings string, and whose view
 * model is built on first use by ViewModelFactory with key 9.
 */
package ixvelio.app.remove.screen.setting

import android.widget.TextView
import app.actions.BaseViewModel
import app.actions.ViewModelFactory
import base.BaseActivity
import ixvelio.app.remove.R
import settings.SettingsViewModel

class SettingActivity : BaseActivity() {
    /**
     * The cast throws if key 9 does not give a SettingsViewModel; NONE means no locking around the
     * first build.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactory(this, 9).invoke() as SettingsViewModel
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun setUpContent() {
        setContentView(TextView(this).apply { setText(R.string.melvovan_settings) })
    }
}

/*
 * A screen that shows only a text label and gives BaseActivity its view model through
 * getViewModel. menuData reads the menu Parcelable under "data" from the launching intent on each
 * access, and is null when that extra is absent.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.widget.TextView
import androidx.core.content.IntentCompat
import app.actions.BaseViewModel
import app.actions.ViewModelFactory
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanTemplateMenuData

class BackgroundGenerationActivity : BaseActivity() {
    /**
     * Created on first access without locking, so read it only on the main thread. The cast throws
     * if the factory returns another type.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactory(this, 19).invoke() as BackgroundGenerationViewModel
    }

    val menuData: MelvoVanTemplateMenuData?
        get() = IntentCompat.getParcelableExtra(intent, "data", MelvoVanTemplateMenuData::class.java)

    override fun getViewModel(): BaseViewModel = viewModel

    override fun setUpContent() {
        setContentView(TextView(this).apply { setText(R.string.melvovan_background_generation) })
    }
}

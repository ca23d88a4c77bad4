/*
 * Shows the save layout, whose add-new and go-home buttons each invoke a ScreenActionReference on
 * this activity, tagged 0 and 1. Its view model is built lazily on first request.
 */
package app.actions

import android.content.Intent
import android.view.View
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity

class SaveActivity : BaseActivity() {

    private val resultViewModel by lazy { ViewModelFactory(this, 14).invoke() as BaseViewModel }

    override fun getViewModel(): BaseViewModel = resultViewModel

    override fun setUpContent() {
        setContentView(R.layout.activity_save)
        findViewById<View>(R.id.btn_add_new).setOnClickListener { ScreenActionReference(this, 0).invoke() }
        findViewById<View>(R.id.btn_go_home).setOnClickListener { ScreenActionReference(this, 1).invoke() }
    }

    fun onSaveActionAddNew() {
        startActivity(Intent(this, ImagePickerActivity::class.java))
        // Finishing drops this screen, so going back from the picker skips it.
        finish()
    }
}

package app.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import base.BaseActivity
import app.util.AppUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/** The save screen: shows the saved image, then adds a new one or goes home. */
class SaveActivity : BaseActivity() {

    private val resultViewModel by lazy { ViewModelFactory(this, 14).invoke() as BaseViewModel }

    override fun getViewModel(): BaseViewModel = resultViewModel

    override fun setUpContent() {
        setContentView(R.layout.activity_save)
        (intent.getParcelableExtra<Uri>("bundle_uri"))?.let { findViewById<ImageView>(R.id.save_image).setImageURI(it) }
        findViewById<View>(R.id.btn_add_new).setOnClickListener { ScreenActionReference(this, 0).invoke() }
        findViewById<View>(R.id.btn_go_home).setOnClickListener { ScreenActionReference(this, 1).invoke() }
    }

    /** Starts over: the picker opens for a new image, and this screen closes. */
    fun onSaveActionAddNew() {
        startActivity(Intent(this, ImagePickerActivity::class.java))
        finish()
    }

    fun onSavedImagedGoHome() {
        AppUtils.startHomeActivity(this)
        finish()
    }
}

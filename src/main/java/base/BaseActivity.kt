package base

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.actions.BaseViewModel

/** Base of the app's screens: each one gives its view model and sets up its content on create. */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getViewModel(): BaseViewModel

    abstract fun setUpContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpContent()
    }

    fun showConfirmDialog(message: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }

    private var errorDialog: AlertDialog? = null

    /** An error with retry; a newer one replaces the dialog still shown. */
    fun showError(error: Throwable?, message: String?, onRetry: () -> Unit) {
        errorDialog?.dismiss()
        errorDialog = AlertDialog.Builder(this)
            .setTitle(ixvelio.app.remove.R.string.popup_error_unknown_title)
            .setMessage(message ?: getString(ixvelio.app.remove.R.string.popup_error_unknown_body))
            .setPositiveButton(ixvelio.app.remove.R.string.removebg_retry) { _, _ -> onRetry() }
            .setNegativeButton(ixvelio.app.remove.R.string.common_close, null)
            .show()
    }
}

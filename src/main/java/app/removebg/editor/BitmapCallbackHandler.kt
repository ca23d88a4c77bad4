/*
 * Acts as a callback object whose type code decides what happens to the value it receives. Codes 0
 * to 6 treat the value as a nullable Bitmap and pass it to the editor view model, either by
 * launching save, process or compose work in its viewModelScope or by saving it as a mask. Any
 * other code treats the value as a Boolean, which either exports the editor's bitmap or shows a
 * warning snack.
 */
package app.removebg.editor

import analytics.AnalyticsEvent
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import snackbar.SnackColor
import app.ui.feedback.SnackMessage
import snackbar.SnackMessageBuilder
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class BitmapCallbackHandler(
    val fragment: RemoveBackgroundMainEditorFragment,
    val type: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        // Codes above 6 cast the value to a non-null Boolean, so a null or a Bitmap arriving there
        // makes the cast throw.
        when (type) {
            in 0..6 -> invoke(value as Bitmap?)
            else -> handleBoolean(value as Boolean)
        }
    }

    fun invoke(bitmap: Bitmap?) {
        when (type) {
            0 -> {
                // Each branch drops a null bitmap without doing anything.
                if (bitmap == null) return
                val viewModel = fragment.mainViewModel
                viewModel.viewModelScope.launch(block = SaveBitmapContinuation(viewModel, bitmap, null) as suspend CoroutineScope.() -> Unit)
            }

            1 -> {
                if (bitmap == null) return
                val viewModel = fragment.mainViewModel
                viewModel.viewModelScope.launch {
                    processResultBitmap(viewModel, bitmap)
                }
            }

            5 -> {
                if (bitmap == null) return
                val viewModel = fragment.mainViewModel
                viewModel.viewModelScope.launch {
                    composeResult(viewModel, bitmap)
                }
            }

            else -> {
                // Every code other than 0, 1 and 5 lands here, including the 6 that handleBoolean
                // uses.
                if (bitmap == null) return
                fragment.mainViewModel.saveMask(bitmap)
            }
        }
    }

    private fun handleBoolean(booleanValue: Boolean) {
        when (booleanValue) {
            true -> {
                val binding = fragment.binding!!
                // The new handler has code 6, so the exported bitmap ends up in saveMask.
                // fragment.binding!! throws if the fragment's view has already been destroyed.
                binding.editorView.exportBitmap(BitmapCallbackHandler(fragment, 6))
            }

            false -> {
                val builder = SnackMessageBuilder()
                builder.color = SnackColor.WARNING
                val message = fragment.getString(R.string.toast_not_watch_ads)
                builder.message = message
                builder.iconRes = R.drawable.ic_warning
                // Each stage of the snack gets its own analytics event: when it is shown, when it
                // is dismissed automatically, and when it is closed by a tap.
                builder.onShown = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                builder.onAutoDismiss = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                builder.onDismissed = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                val snackMessage = SnackMessage(builder)
                val requireActivity = fragment.requireActivity()
                snackMessage.show(requireActivity)
            }
        }
    }

}

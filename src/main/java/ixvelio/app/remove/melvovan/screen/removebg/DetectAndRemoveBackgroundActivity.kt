package ixvelio.app.remove.melvovan.screen.removebg

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.SubscriptionStatus
import detection.BackgroundDetector
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.applyMask
import org.koin.android.ext.android.get

/**
 * Removes the background of the image in the intent's data: the detection model's mask is applied,
 * the cut-out is written where the app saves images and returned as a RemovedImageData in "data".
 * An image that cannot be read returns no result.
 */
class DetectAndRemoveBackgroundActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) { uri?.let { removeBackground(it) } }
            if (path == null) {
                setResult(RESULT_CANCELED)
            } else {
                setResult(RESULT_OK, Intent().putExtra("data", RemovedImageData(Uri.fromFile(File(path)))))
            }
            finish()
        }
    }

    private fun removeBackground(uri: Uri): String? {
        val image = runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull() ?: return null
        val cutout = applyMask(image, BackgroundDetector.detect(image)) ?: return null
        return get<SubscriptionStatus>().saveBitmap(cutout)
    }
}

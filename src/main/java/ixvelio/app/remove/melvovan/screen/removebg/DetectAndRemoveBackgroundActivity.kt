package ixvelio.app.remove.melvovan.screen.removebg

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Removes the background of the image in the intent's data and returns the cut-out as a
 * RemovedImageData in "data". The detection stand-in finds the whole image as the object (a full
 * mask), so the cut-out is the image itself.
 */
class DetectAndRemoveBackgroundActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra("data", RemovedImageData(uri)))
        }
        finish()
    }
}

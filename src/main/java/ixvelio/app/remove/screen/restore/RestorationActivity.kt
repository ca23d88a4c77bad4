package ixvelio.app.remove.screen.restore

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LazyScreenFactory

/** The photo restoration screen; its close button finishes it. */
class RestorationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restoration)
        findViewById<View>(R.id.closeButton).setOnClickListener { LazyScreenFactory(this, 3).invoke() }
    }
}

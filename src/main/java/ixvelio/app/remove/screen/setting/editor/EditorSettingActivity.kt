package ixvelio.app.remove.screen.setting.editor

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LazyScreenFactory

/** The editor settings screen; its close button finishes it. */
class EditorSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_setting)
        findViewById<View>(R.id.closeButton).setOnClickListener { LazyScreenFactory(this, 4).invoke() }
    }
}

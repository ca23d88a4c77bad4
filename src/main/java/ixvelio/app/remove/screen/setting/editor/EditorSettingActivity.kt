/*
 * Shows one button labelled with the close string; each tap runs LazyScreenFactory with kind 4 for
 * this activity, and the button fills the whole content view.
 */
package ixvelio.app.remove.screen.setting.editor

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LazyScreenFactory

class EditorSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            setText(R.string.screen_close)
            setOnClickListener { LazyScreenFactory(this@EditorSettingActivity, 4).invoke() }
        })
    }
}

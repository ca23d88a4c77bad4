package ixvelio.app.remove.screen.home

import androidx.appcompat.app.AppCompatActivity

/** The home screen. */
class HomeComposeActivity : AppCompatActivity() {
    companion object {
        const val INIT_MARKER = 0
    }
}

package ixvelio.app.remove.screen.premium

import androidx.appcompat.app.AppCompatActivity

/** The paywall screen. */
class PremiumPlanActivity : AppCompatActivity() {
    companion object {
        const val INIT_MARKER = 0
    }
}

/*
 * Hosts the main editor fragment in a container above a close button. Both are built in code by
 * setUpContent when BaseActivity creates the screen. The fragment is added once, with this
 * activity's extras as its arguments; newIntent fills those extras with the image path and an
 * optional mask path. The close button stays hidden until showActions is called. getViewModel
 * reads the view model from the hosted fragment.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.removebg.RemoveBackgroundViewModel
import ixvelio.app.remove.data.SaveImageResult
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Hosts the result editor for EXTRA "image_path" (and "mask_path"), with a close action below it. */
class ActionsActivity : BaseActivity(), ActionsHost {

    private lateinit var actionsBar: View

    val isPro: Boolean? get() = SubscriptionRepository.isPremium()

    override fun getViewModel(): BaseViewModel =
        (supportFragmentManager.findFragmentById(R.id.actions_container) as RemoveBackgroundMainEditorFragment).mainViewModel

    override fun setUpContent() {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(FrameLayout(this).apply { id = R.id.actions_container }, LinearLayout.LayoutParams(-1, 0, 1f))
        actionsBar = Button(this).apply {
            setText(R.string.common_close)
            visibility = View.GONE
            setOnClickListener { finish() }
        }
        root.addView(actionsBar)
        setContentView(root)
        // After recreation the fragment manager restores the editor itself, so adding it again
        // would stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.actions_container) == null) {
            val fragment = RemoveBackgroundMainEditorFragment()
            fragment.arguments = intent.extras
            // commitNow attaches the fragment at once, so getViewModel can find it as soon as
            // setUpContent returns.
            supportFragmentManager.beginTransaction().add(R.id.actions_container, fragment).commitNow()
        }
    }

    override fun showActions() {
        actionsBar.visibility = View.VISIBLE
    }

    fun showFeature(result: SaveImageResult?) {
        if (result != null) startActivity(Intent(this, SaveActivity::class.java))
    }

    companion object {
        fun newIntent(context: Context, imagePath: String, maskPath: String? = null): Intent =
            Intent(context, ActionsActivity::class.java)
                .putExtra(RemoveBackgroundViewModel.KEY_IMAGE_PATH, imagePath)
                .putExtra(RemoveBackgroundViewModel.KEY_MASK_PATH, maskPath)
    }
}

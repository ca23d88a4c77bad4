package app.actions

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import app.removebg.RemoveBackgroundViewModel
import ixvelio.app.remove.data.SaveImageResult
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Hosts the remove-background result editor for the image in EXTRA "image_path" (and its mask in
 * "mask_path", if it has one), with the host's actions (close) below it; they show once no job runs.
 */
class ActionsActivity : BaseActivity(), ActionsHost {

    /** The last save the editor reported. */
    var savedResult: SaveImageResult? = null
        private set

    private lateinit var actionsBar: View

    val isPro: Boolean? get() = SubscriptionRepository.isPremium()

    private val editorFragment: RemoveBackgroundMainEditorFragment
        get() = supportFragmentManager.findFragmentById(R.id.actions_container) as RemoveBackgroundMainEditorFragment

    override fun getViewModel(): BaseViewModel = editorFragment.mainViewModel

    override fun setUpContent() {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val container = FrameLayout(this).apply { id = R.id.actions_container }
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        actionsBar = Button(this).apply {
            id = R.id.actions_bar
            setText(R.string.common_close)
            visibility = View.GONE
            setOnClickListener { finish() }
        }
        root.addView(actionsBar)
        setContentView(root)
        if (supportFragmentManager.findFragmentById(R.id.actions_container) == null) {
            val fragment = RemoveBackgroundMainEditorFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.actions_container, fragment).commitNow()
        }
    }

    override fun showActions() {
        actionsBar.visibility = View.VISIBLE
    }

    /** Tells the user the image was saved. */
    fun showFeature(result: SaveImageResult?) {
        savedResult = result ?: return
        Toast.makeText(this, R.string.removebg_saved, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newIntent(context: Context, imagePath: String, maskPath: String? = null): Intent =
            Intent(context, ActionsActivity::class.java)
                .putExtra(RemoveBackgroundViewModel.KEY_IMAGE_PATH, imagePath)
                .apply { if (maskPath != null) putExtra(RemoveBackgroundViewModel.KEY_MASK_PATH, maskPath) }
    }
}

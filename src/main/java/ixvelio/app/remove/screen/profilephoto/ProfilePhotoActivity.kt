/*
 * Lets the user pick a color: a horizontal Epoxy list shows the controller's colors, and
 * selectColor marks the chosen one, rebuilds the list and paints the color card with it.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.BaseViewModel
import app.actions.ViewModelFactory
import base.BaseActivity
import ixvelio.app.remove.databinding.ActivityProfilePhotoBinding
import ixvelio.app.remove.screen.picker.LazyScreenFactory

class ProfilePhotoActivity : BaseActivity() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelFactory(this, 13).invoke() as ProfilePhotoViewModel }

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProfilePhotoBinding.inflate(layoutInflater) }

    /**
     * Created on first use, which happens in setUpContent when the list is set up.
     */
    val colorController by lazy(LazyThreadSafetyMode.NONE) { LazyScreenFactory(this, 1).invoke() as ProfilePhotoColorEpoxyController }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun setUpContent() {
        setContentView(binding.root)
        binding.colorList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.colorList.setController(colorController)
        // The first build shows whatever colors the controller holds at this point.
        colorController.requestModelBuild()
    }

    fun selectColor(color: String) {
        colorController.selectedItem = color
        colorController.requestModelBuild()
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a string it cannot read.
        binding.colorCard.setCardBackgroundColor(Color.parseColor(color))
    }
}

/*
 * Adapts one function object to three actions on the home template fragment, chosen by the
 * constructor's kind. invoke either stores a cut-out result on the fragment's cutout controller or
 * treats its argument as a clicked View and hands it to handleClick. handleClick then runs either
 * the back action or the background-generation action.
 */
package app.melvovan.home

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import events.clickBack

import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.remove.melvovan.screen.home.home.MelvoVanHomeTemplateFragment
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

// kind 0: cutout image result, 1: back button click, otherwise: background generation click
class HomeButtonClickHandler(
    private val fragment: MelvoVanHomeTemplateFragment,
    private val kind: Int
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null result is ignored. The cutout URI is set first, then the controller items are
            // rebuilt from the view model's current menu items and the new cut-out.
            0 -> (p1 as RemovedImageData?)?.let {
                with(fragment) {
                    cutoutController.cutoutUri = it.objecturi
                    val value = viewModel.menuItems.value
                    cutoutController.items = com.bumptech.glide.MediaHelpers.cutoutItems(value, it)
                }
            }
            else -> handleClick(p1 as View)
        }
    }

    fun handleClick(view: View) {
        when (kind) {
            1 -> {
                // Back-click tracking is launched before the back press is dispatched to the
                // activity.
                with(fragment) { repository.clickBack().launchInWithProgress() }
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                Firebase.analytics.logEvent(
                    "SNAP_BG_TEMPLATE_SELECT_CLICK_BACKGROUND_GENERATION",
                    Bundle()
                )

                fragment.startActivity(
                    Intent(
                        fragment.requireContext(), BackgroundGenerationActivity::class.java
                    )
                        .apply {
                            // The extra carries whatever template menu data the view model holds
                            // at the moment of the click.
                            putExtra(
                                "data",
                                fragment.viewModel.melvoVanTemplateMenuData.value
                            )
                        }
                )
            }
        }
    }
}

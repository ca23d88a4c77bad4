/*
 * Packs screen-building and click actions into one zero-argument function object, chosen by type.
 * Types 5, 7, 1 and 8 build and return an object. The listed types 6, 3, 0, 4 and 2, plus any
 * other value, run a side effect through dispatch and yield Unit. Each branch casts target to its
 * own class, so a wrong pairing throws at invoke.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.navigation.fragment.NavHostFragment

import remoteconfig.PlanConfigProvider

import d9.ContextHelper

import kotlin.jvm.internal.Lambda

import ks.ScreenHost
import ks.ScreenHostAdapter

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoColorCallbacks
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoColorEpoxyController
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextPanel
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryFragment
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import ixvelio.app.remove.melvovan.screen.home.home.MelvoVanHomeTemplateFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * Shared function object; [type] selects what is built or done for [target].
 */
class LazyScreenFactory(private val target: Any, private val type: Int) :
    Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (type) {
        5 -> ScreenHostAdapter(target as ScreenHost)
        7 -> {
            // The cast throws if navHostFragment does not hold a NavHostFragment.
            val fragment =
                (target as MelvoVanMainActivity).supportFragmentManager
                    .findFragmentById(R.id.navHostFragment) as NavHostFragment
            // Looked up on every call, so the result reflects the fragment currently hosted.
            fragment.navController
        }
        1 -> {
            val activity = target as ProfilePhotoActivity
            // Null colors become an empty list. In that case nothing is preselected and the card
            // color is left unchanged.
            val colors = PlanConfigProvider.config().colors.orEmpty()
            ProfilePhotoColorEpoxyController().apply {
                this.colors = colors
                callbacks = ProfilePhotoColorCallbacks(activity, 0)
                // The first color is preselected and painted on colorCard. An invalid color string
                // makes parseColor throw.
                colors.firstOrNull()?.let {
                    selectedItem = it
                    activity.binding.colorCard.setCardBackgroundColor(Color.parseColor(it))
                }
            }
        }
        8 -> {
            val fragment = target as TemplateCategoryFragment
            // When category is null, isWide is not called and isTrue receives null.
            TemplateCategoryItemController(
                ContextHelper.isTrue(fragment.category?.let { com.facebook.appevents.CategoryHelpers.isWide(it) })
            )
        }
        else -> dispatch()
    }

    private fun dispatch() {
        when (type) {
            6 -> {
                val panel = target as AddTextPanel
                panel.showAll()
                // The event is logged after the panel is shown, with an empty parameter bundle.
                Firebase.analytics
                    .logEvent("SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL", Bundle())
            }
            3 -> {
                val activity = target as RestorationActivity
                activity.finish()
            }
            0 -> {
                val permissionHelper = target as AppSettingsLauncher
                // Opens the system app-details screen for this app's own package, built as a
                // package: URI from the activity's packageName.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                    it.data =
                        Uri.fromParts("package", permissionHelper.activity.packageName, null)
                    permissionHelper.activity.startActivity(it)
                }
            }
            4 -> {
                val activity = target as EditorSettingActivity
                activity.finish()
            }
            2 -> {
                val custom = target as EditBackgroundView
                // With no listener set, the safe call skips the whole call, so currentTransform is
                // not computed.
                custom.backgroundTransformListener?.invoke(EditBackgroundView.currentTransform(custom))
            }
            else -> {
                // Default branch: any type not listed above, for example 9, lands here. It logs
                // the event, then triggers the activity's back handling.
                val fragment = target as MelvoVanHomeTemplateFragment
                Firebase.analytics
                    .logEvent("SNAP_BG_TEMPLATE_SELECT_CLICK_EDIT_CUTOUT", Bundle())
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}

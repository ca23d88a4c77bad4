package ixvelio.app.remove.screen.picker

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextPanel
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeAspectItemViewModel
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryFragment
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import ixvelio.app.remove.melvovan.screen.home.home.MelvoVanHomeTemplateFragment
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import java.time.Duration
import ks.ScreenHost
import ks.ScreenHostAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Job 3 of issue 6: what each type of LazyScreenFactory builds or does, from the screen that holds it. */
@RunWith(RobolectricTestRunner::class)
class LazyScreenFactoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun type5BuildsTheScreenHostAdapter() {
        val activity = Robolectric.buildActivity(RestorationActivity::class.java).setup().get()
        val host = PagesHost()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()

        val adapter = LazyScreenFactory(host, 5).invoke() as ScreenHostAdapter
        assertEquals(2, adapter.itemCount)
        assertEquals("second", (adapter.createFragment(1) as Page).name)
    }

    @Test
    fun type7GivesTheNavControllerOfTheTemplateHome() {
        val activity = Robolectric.buildActivity(MelvoVanMainActivity::class.java).setup().get()
        idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

        val navController = LazyScreenFactory(activity, 7).invoke() as NavController
        assertSame(navHost.navController, navController)
        assertEquals(R.id.homeTemplate, navController.currentDestination?.id)
    }

    @Test
    fun type1PreselectsTheFirstColourAndTintsTheCard() {
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java).setup().get()
        idle()
        val controller = activity.colorController

        assertEquals(listOf("#FFFFFF", "#000000", "#F44336", "#2196F3", "#4CAF50", "#FFEB3B"), controller.colors)
        assertEquals("#FFFFFF", controller.selectedItem)
        assertEquals(Color.WHITE, activity.binding.colorCard.cardBackgroundColor.defaultColor)
        assertEquals(6, activity.binding.colorList.adapter!!.itemCount)

        // Picking another colour selects it and tints the card.
        activity.binding.colorList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals("#F44336", controller.selectedItem)
        assertEquals(Color.parseColor("#F44336"), activity.binding.colorCard.cardBackgroundColor.defaultColor)
    }

    @Test
    fun type8BuildsTheCategoryItemController() {
        val wide = category(Template("wide", "Wide", null, null, false, 1920, 1080, emptyList()))
        val tall = category(Template("tall", "Tall", null, null, false, 1080, 1350, emptyList()))

        assertEquals(listOf("2"), gridColumns(wide))
        assertEquals(listOf("3"), gridColumns(tall))
        assertEquals(emptyList<String>(), gridColumns(TemplateCategoryFragment()))
    }

    @Test
    fun type6ShowsAllTextItems() {
        ShadowLog.clear()
        val panel = AddTextPanel(RuntimeEnvironment.getApplication())
        val items = (1..6).map { TextView(panel.context).apply { text = "style $it" } }
        items.forEach(panel::addView)
        assertEquals(listOf(true, true, true, true, false, false), items.map { it.visibility == View.VISIBLE })

        LazyScreenFactory(panel, 6).invoke()

        assertTrue(panel.expanded)
        assertTrue(items.all { it.visibility == View.VISIBLE })
        assertEquals(View.GONE, panel.getChildAt(0).visibility)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL" })
    }

    @Test
    fun type3FinishesTheRestorationScreen() {
        val activity = Robolectric.buildActivity(RestorationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun type0OpensThisAppsSettingsPage() {
        val activity = Robolectric.buildActivity(ImagePickerActivity::class.java).setup().get()
        // The picker asked for photo access; refused, it offers the settings page.
        val request = shadowOf(activity).lastRequestedPermission
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, activity.binding.openSettings.visibility)

        activity.binding.openSettings.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", "ixvelio.app.remove", null), intent.data)
    }

    @Test
    fun type4FinishesTheEditorSettings() {
        val activity = Robolectric.buildActivity(EditorSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun type2HandsTheBackgroundTransformOn() {
        val view = EditBackgroundView(RuntimeEnvironment.getApplication())
        // Without a listener nothing happens.
        LazyScreenFactory(view, 2).invoke()

        val transforms = mutableListOf<Matrix>()
        view.backgroundTransformListener = { transforms += it }
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_MOVE, 30f, 50f)
        touch(view, MotionEvent.ACTION_UP, 30f, 50f)

        assertEquals(1, transforms.size)
        val values = FloatArray(9).also { transforms[0].getValues(it) }
        assertEquals(20f, values[Matrix.MTRANS_X])
        assertEquals(40f, values[Matrix.MTRANS_Y])

        LazyScreenFactory(view, 2).invoke()
        assertEquals(transforms[0], transforms[1])
        assertEquals(EditBackgroundView.currentTransform(view), transforms[1])
    }

    @Test
    fun otherTypesStepBackFromTheTemplateHome() {
        ShadowLog.clear()
        val activity = Robolectric.buildActivity(MelvoVanMainActivity::class.java).setup().get()
        idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val home = navHost.childFragmentManager.primaryNavigationFragment as MelvoVanHomeTemplateFragment
        assertFalse(activity.isFinishing)

        LazyScreenFactory(home, 9).invoke()

        // Nothing is left to pop, so the host finishes.
        assertTrue(activity.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "SNAP_BG_TEMPLATE_SELECT_CLICK_EDIT_CUTOUT" })
    }

    private fun category(template: Template) = TemplateCategoryFragment().apply {
        arguments = bundleOf("item" to MelvoVanHomeTemplateCategory("c", "Category", listOf(template)))
    }

    private fun gridColumns(fragment: TemplateCategoryFragment): List<String?> {
        val controller = LazyScreenFactory(fragment, 8).invoke() as TemplateCategoryItemController
        controller.templates = fragment.category?.templates.orEmpty()
        controller.requestModelBuild()
        idle()
        return controller.adapter.copyOfModels.map { (it as ResizeAspectItemViewModel).gridCol_String }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    class PagesHost : ScreenHost() {
        override val screens: List<() -> Fragment> = listOf({ Page("first") }, { Page("second") })
    }

    class Page(val name: String = "") : Fragment()
}

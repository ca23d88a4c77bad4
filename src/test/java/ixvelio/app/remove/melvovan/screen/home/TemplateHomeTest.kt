package ixvelio.app.remove.melvovan.screen.home

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.melvovan.home.ActionHomeTemplateToCategoryTemplate
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import common.TemplateViewModel
import home.SnapBGMainViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.MelvoVanTemplateMenuData
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryFragment
import ixvelio.app.remove.melvovan.screen.home.home.MelvoVanHomeTemplateFragment
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.setting.SettingActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TemplateHomeTest {

    @After
    fun tearDown() {
        BillingClient.reset()
        stopKoin()
    }

    // Job 1: the host stashes the cut-out, shows the graph, steps back on a new intent and
    // finishes when nothing is left to pop.
    @Test
    fun hostStashesTheCutoutAndNavigates() {
        val origin = png("origin.png", 40, 30, Color.RED)
        val mask = png("mask.png", 40, 30, Color.BLACK)
        val controller = start(MelvoVanRemoveBackgroundItem(origin, mask, listOf(5, 5, 25, 20), "person"))
        val activity = controller.get()
        val main = ViewModelProvider(activity)[SnapBGMainViewModel::class.java]

        waitFor { main.cutout.value != null }
        val stashed = File(main.cutout.value!!.objecturi.path!!)
        assertTrue(stashed.exists())
        assertEquals(File(context().cacheDir, "melvovan"), stashed.parentFile)
        assertSame(main, activity.getViewModel())

        val nav = navController(activity)
        assertEquals(R.id.homeTemplate, nav.currentDestination?.id)
        home(activity).openCategory(category(activity, 0))
        idle()
        assertEquals(R.id.categoryTemplate, nav.currentDestination?.id)

        controller.newIntent(Intent(activity, MelvoVanMainActivity::class.java))
        idle()
        assertEquals(R.id.homeTemplate, nav.currentDestination?.id)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    // Job 1: without KEY_DATA there is nothing to stash, and the notification is shown.
    @Test
    fun hostWithoutCutoutNotifies() {
        val activity = start(null).get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context().getString(R.string.melvovan_no_cutout), ShadowToast.getTextOfLatestToast())
        assertNull(ViewModelProvider(activity)[SnapBGMainViewModel::class.java].cutout.value)
    }

    // Job 2: premium chip, template click, see all, more, load more.
    @Test
    fun homeTemplatesUnpaid() {
        val activity = start(null).get()
        val home = home(activity)
        val chip = activity.findViewById<ImageView>(R.id.ivPremiumChip)
        assertEquals(R.drawable.im_home_not_premium_chip, shadowOf(chip.drawable).createdFromResId)

        // The home's view model is the activity's, and shows the first page.
        val shared = ViewModelProvider(activity)[TemplateViewModel::class.java]
        assertSame(shared, home.viewModel)
        assertEquals(3, shared.menuItems.value.size)

        val first = shared.menuItems.value[0]
        val template = first.templates[0]
        click(activity, template.title!!)
        assertEquals(template.id, home.repository.selectedTemplateId.value)
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, editor.component?.className)
        assertEquals(template, editor.getParcelableExtra<Template>("data"))
        Robolectric.buildActivity(LayerEditorActivity::class.java, editor).setup()

        click(activity, context().getString(R.string.melvovan_see_all))
        val nav = navController(activity)
        assertEquals(R.id.categoryTemplate, nav.currentDestination?.id)
        val categoryFragment = shownFragment(activity) as TemplateCategoryFragment
        assertEquals(first, categoryFragment.category)
        assertNull(categoryFragment.data)
        nav.popBackStack()
        idle()

        click(activity, context().getString(R.string.melvovan_more))
        assertEquals(R.id.categoryTemplate, nav.currentDestination?.id)
        assertEquals(first, (shownFragment(activity) as TemplateCategoryFragment).category)
        nav.popBackStack()
        idle()

        // Showing the end of the list asks the shared view model for the next page.
        val list = activity.findViewById<RecyclerView>(R.id.rvTemplates)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        assertEquals(5, shared.menuItems.value.size)
        assertSame(shared, home(activity).viewModel)
    }

    @Test
    fun premiumChipForPaidUser() {
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))
        val activity = start(null).get()
        val chip = activity.findViewById<ImageView>(R.id.ivPremiumChip)
        assertEquals(R.drawable.im_home_premium_chip, shadowOf(chip.drawable).createdFromResId)
    }

    // Job 3: HomeClickListener and HomeButtonClickHandler.
    @Test
    fun homeClicks() {
        val origin = png("origin.png", 20, 20, Color.BLUE)
        val activity = start(MelvoVanRemoveBackgroundItem(origin, null, null, null)).get()
        val main = ViewModelProvider(activity)[SnapBGMainViewModel::class.java]
        waitFor { main.cutout.value != null }
        val home = home(activity)

        // 0: the cut-out result rebuilds the list with the cut-out first.
        assertEquals(main.cutout.value!!.objecturi, home.cutoutController.cutoutUri)
        assertEquals(HomeCutoutItem.Cutout(main.cutout.value!!), home.cutoutController.items.first())
        assertEquals(1 + home.viewModel.menuItems.value.size, home.cutoutController.items.size)

        // Pro: logged and tracked, nothing opened.
        activity.findViewById<View>(R.id.ivPremiumChip).performClick()
        assertTrue("snap_bg_home_pro_icon" in home.repository.trackedEvents.value)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Others: settings.
        activity.findViewById<View>(R.id.btnGenerate).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Background generation with the menu data.
        activity.findViewById<View>(R.id.btnBackgroundGeneration).performClick()
        val generation = shadowOf(activity).nextStartedActivity
        assertEquals(BackgroundGenerationActivity::class.java.name, generation.component?.className)
        assertEquals(home.viewModel.melvoVanTemplateMenuData.value, generation.getParcelableExtra<MelvoVanTemplateMenuData>("data"))

        // See all carries the cut-out to the category.
        click(activity, context().getString(R.string.melvovan_see_all))
        assertEquals(main.cutout.value, (shownFragment(activity) as TemplateCategoryFragment).data)
        navController(activity).popBackStack()
        idle()

        // Back: tracked, then the home (start destination) is popped and the host finishes.
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue("snap_bg_home_click_back" in home.repository.trackedEvents.value)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingAndBackgroundGenerationOpen() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertNotNull(settings.getViewModel())
        val data = MelvoVanTemplateMenuData(emptyList())
        val intent = Intent(context(), BackgroundGenerationActivity::class.java).putExtra("data", data)
        val generation = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()
        assertEquals(data, generation.menuData)
        assertNotNull(generation.getViewModel())
    }

    @Test
    fun itemParcelsWithRect() {
        val item = MelvoVanRemoveBackgroundItem(Uri.parse("file:///a.png"), Uri.parse("file:///m.png"), listOf(1, 2, 3, 4), "dog")
        assertEquals(item, parcelled(item))
    }

    @Test
    fun itemParcelsWithoutRect() {
        val item = MelvoVanRemoveBackgroundItem(Uri.parse("file:///a.png"), null, null, null)
        assertEquals(item, parcelled(item))
    }

    @Test
    fun navArgumentsWithNullData() {
        val category = MelvoVanHomeTemplateCategory("c", "C", emptyList())
        val action = ActionHomeTemplateToCategoryTemplate(category, null)
        val args = action.b()
        assertEquals(R.id.action_homeTemplate_to_categoryTemplate, (action as androidx.navigation.NavDirections).actionId)
        assertEquals(category, args.getParcelable<MelvoVanHomeTemplateCategory>("item"))
        assertTrue(args.containsKey("data"))
        assertNull(args.getParcelable<RemovedImageData>("data"))
        assertEquals(args.keySet(), (action as androidx.navigation.NavDirections).arguments.keySet())
    }

    @Test
    fun navArgumentsMissingItem() {
        try {
            ActionHomeTemplateToCategoryTemplate(null, null)
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("Argument \"item\" is marked as non-null but was passed a null value.", e.message)
        }
    }

    private fun parcelled(item: MelvoVanRemoveBackgroundItem): MelvoVanRemoveBackgroundItem {
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return MelvoVanRemoveBackgroundItem.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    private fun context(): Context = RuntimeEnvironment.getApplication()

    private fun start(item: MelvoVanRemoveBackgroundItem?): ActivityController<MelvoVanMainActivity> {
        val intent = Intent(context(), MelvoVanMainActivity::class.java)
        if (item != null) intent.putExtra("KEY_DATA", item)
        return Robolectric.buildActivity(MelvoVanMainActivity::class.java, intent).setup().also { idle() }
    }

    private fun png(name: String, width: Int, height: Int, color: Int): Uri {
        val file = File(context().filesDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun navController(activity: MelvoVanMainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun shownFragment(activity: MelvoVanMainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment

    private fun home(activity: MelvoVanMainActivity) = shownFragment(activity) as MelvoVanHomeTemplateFragment

    private fun category(activity: MelvoVanMainActivity, index: Int) = home(activity).viewModel.menuItems.value[index]

    /** Clicks the first view of the shown screen whose text is text, scrolling the list to it. */
    private fun click(activity: MelvoVanMainActivity, text: String) {
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvTemplates)
        var view = find(activity.window.decorView, text)
        var position = 0
        while (view == null && position < list.adapter!!.itemCount) {
            list.scrollToPosition(position++)
            idle()
            view = find(activity.window.decorView, text)
        }
        (view ?: error("no view shows \"$text\"")).performClick()
        idle()
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.hasOnClickListeners()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }
}

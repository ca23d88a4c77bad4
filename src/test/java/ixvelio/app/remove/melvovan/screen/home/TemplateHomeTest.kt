/*
 * Starts MelvoVanMainActivity through start, with an optional Item in the "KEY_DATA" extra, and
 * drives its screens. Extension properties reach into the running activity. cutout waits for the
 * view model's cut-out, shown is the fragment on screen inside the nav host, and nav and home
 * derive from shown. Each test clicks views or calls methods directly, then checks the nav
 * destination, the next started intent through opened, or the editor layers through assertPlaced.
 * idle runs queued main-looper work, and waitFor polls for results that arrive asynchronously.
 * tearDown resets BillingClient and stops Koin between tests.
 */
package ixvelio.app.remove.melvovan.screen.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.melvovan.home.ActionHomeTemplateToCategoryTemplate
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import home.SnapBGMainViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.MelvoVanTemplateMenuData
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity.MelvoVanRemoveBackgroundItem as Item
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryFragment
import ixvelio.app.remove.melvovan.screen.home.home.MelvoVanHomeTemplateFragment
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.picker.ActionDispatcher
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import java.io.File
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import androidx.navigation.NavDirections

@RunWith(RobolectricTestRunner::class)
class TemplateHomeTest {
    /**
     * The reset clears purchases a test assigned, as homeTemplates does, so they do not carry over
     * into the next test.
     */
    @After
    fun tearDown() = BillingClient.reset().also { stopKoin() }

    @Test
    fun host() {
        val png = png()
        // The png is 40 px wide but the cut-out read back below is 20 px wide, so the view model
        // builds a new image from this Item rather than passing the file through.
        val controller = start(Item(png, png, listOf(5, 5, 25, 20), "p"))
        val a = controller.get()
        assertEquals(20, BitmapFactory.decodeFile(a.cutout.objecturi.path).width)
        a.home.openCategory(a.home.viewModel.menuItems.value[0])
        idle()
        assertEquals(R.id.categoryTemplate, a.nav.currentDestination?.id)
        // newIntent delivers onNewIntent to the live activity while the category page is open.
        controller.newIntent(Intent())
        idle()
        assertEquals(R.id.homeTemplate, a.nav.currentDestination?.id)
        // From the home destination, back finishes the activity instead of popping further.
        a.onBackPressed()
        assertTrue(a.isFinishing)

        // With no Item there is no cut-out; the toast reporting that appears asynchronously, hence
        // waitFor.
        val b = start(null).get()
        waitFor { ShadowToast.getTextOfLatestToast() == b.getString(R.string.melvovan_no_cutout) }
    }

    /** A screen tall enough that every row of both pages, the next-page row included, is laid out. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun homeTemplates() {
        // Only the object uri is given, with no original uri, list or label.
        val a = start(Item(png(), null, null, null)).get()
        val home = a.home
        val cutout = a.cutout
        // The chip shows the non-premium drawable until a purchase is seen.
        assertChip(a, R.drawable.im_home_not_premium_chip)
        // The two categories arrive from loading that finishes after setup, so they must be
        // awaited.
        waitFor { home.viewModel.menuItems.value.size == 2 }
        val first = home.viewModel.menuItems.value[0]
        val template = first.templates[0]
        // Clicking the template's title both records its id as selected in the repository and
        // starts the editor.
        click(a, template.title!!)
        assertEquals(template.id, home.repository.selectedTemplateId.value)
        assertPlaced(opened(a, LayerEditorActivity::class.java), template, cutout)
        // Each text opens the category page for the first category, opens its first template,
        // checks the editor, then pops back so the next pass starts from home.
        for (text in listOf(R.string.melvovan_see_all, R.string.melvovan_more)) {
            click(a, a.getString(text))
            assertEquals(first, (a.shown as TemplateCategoryFragment).category)
            // idle lets the RecyclerView lay out before child 0 is read.
            idle()
            (a.shown as TemplateCategoryFragment).requireView().findViewById<ViewGroup>(R.id.rvTemplates).getChildAt(0).performClick()
            assertPlaced(opened(a, LayerEditorActivity::class.java), template, cutout)
            a.nav.popBackStack()
            idle()
        }
        // Type 6 with the home fragment and a template opens the editor on that template, the same
        // result a click gives.
        ActionDispatcher(6, home, first.templates[1])()
        assertPlaced(opened(a, LayerEditorActivity::class.java), first.templates[1], cutout)

        // A purchase lands through the paywall while home stays open.
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))
        // Home is not restarted, so the chip change awaited below shows it observes the premium
        // state while open.
        Robolectric.buildActivity(PremiumPlanActivity::class.java).setup()
        waitFor { shadowOf(a.findViewById<ImageView>(R.id.ivPremiumChip).drawable).createdFromResId == R.drawable.im_home_premium_chip }
    }

    @Test
    fun clicks() {
        val a = start(Item(png(), null, null, null)).get()
        val home = a.home
        // The cutout controller lists the cut-out first, then one Category per menu item in menu
        // order.
        val items = home.viewModel.menuItems.value.map { HomeCutoutItem.Category(it) }
        assertEquals(listOf(HomeCutoutItem.Cutout(a.cutout)) + items, home.cutoutController.items)

        // The chip tap shows up only as the "snap_bg_home_pro_icon" event checked at the end.
        a.tap(R.id.ivPremiumChip)
        a.tap(R.id.btnGenerate)
        opened(a, SettingActivity::class.java)
        a.tap(R.id.btnBackgroundGeneration)
        // The menu data passed under "data" must equal the view model's current value.
        val data = opened(a, BackgroundGenerationActivity::class.java).getParcelableExtra<MelvoVanTemplateMenuData>("data")
        assertEquals(home.viewModel.melvoVanTemplateMenuData.value, data)
        a.tap(R.id.btnBack)
        // Only the chip and back taps are tracked, in that order; the generate and
        // background-generation taps add no events.
        assertEquals(listOf("snap_bg_home_pro_icon", "snap_bg_home_click_back"), home.repository.trackedEvents.value)
        assertTrue(a.isFinishing)
    }

    @Test
    fun parcelsAndNavArguments() {
        // A full Item and one with only the first uri must both survive a parcel round trip;
        // setDataPosition(0) rewinds before reading back.
        for (item in listOf(Item(Uri.EMPTY, Uri.EMPTY, listOf(1, 2, 3, 4), "dog"), Item(Uri.EMPTY, null, null, null))) {
            val parcel = Parcel.obtain()
            item.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(item, Item.CREATOR.createFromParcel(parcel))
        }
        val category = MelvoVanHomeTemplateCategory("c", "C", emptyList())
        // Casting to NavDirections reads the bundle navigation passes: "item" holds the category,
        // and the "data" key is present even though its value is null.
        val args = (ActionHomeTemplateToCategoryTemplate(category, null) as NavDirections).arguments
        assertEquals(category, args.getParcelable<MelvoVanHomeTemplateCategory>("item"))
        assertTrue(args.containsKey("data"))
        // A null category is rejected at construction.
        assertThrows(IllegalArgumentException::class.java) { ActionHomeTemplateToCategoryTemplate(null, null) }
    }

    /**
     * With a null item the "KEY_DATA" extra is null; idle runs work that setup posted.
     */
    private fun start(item: Item?) =
        Robolectric.buildActivity(MelvoVanMainActivity::class.java, Intent().putExtra("KEY_DATA", item)).setup().also { idle() }

    /**
     * The temp PNG is 40x30, transparent except one red pixel at (3,2), so a blank bitmap cannot
     * pass the sameAs comparison.
     */
    private fun png() = Uri.fromFile(File.createTempFile("cut", ".png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { setPixel(3, 2, Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    private val MelvoVanMainActivity.cutout
        get() = (getViewModel() as SnapBGMainViewModel).cutout.let { waitFor { it.value != null }; it.value!! }
    private val MelvoVanMainActivity.shown
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
    private val MelvoVanMainActivity.nav get() = shown.findNavController()
    /**
     * The cast holds only while the home destination is shown.
     */
    private val MelvoVanMainActivity.home get() = shown as MelvoVanHomeTemplateFragment

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** The editor opened with the template places the cut-out, its pixels unchanged, on the template's layers. */
    private fun assertPlaced(intent: Intent, template: Template, cutout: RemovedImageData) {
        assertEquals(template, intent.getParcelableExtra<Template>("data"))
        val e = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        // The editor builds one layer per template concept plus one for the cut-out, which is the
        // last layer.
        waitFor { e.getLayers().size == template.concepts.size + 1 }
        val view = e.findViewById<ImageView>(e.getLayers().last().layerId)
        waitFor { view.drawable is BitmapDrawable }
        // The drawable's bitmap is copied to ARGB_8888 because sameAs compares config as well as
        // size and pixels.
        assertTrue((view.drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false).sameAs(BitmapFactory.decodeFile(cutout.objecturi.path)))
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so successive calls check
     * successive starts.
     */
    private fun opened(a: Activity, type: Class<*>) =
        shadowOf(a).nextStartedActivity.also { assertEquals(type.name, it.component?.className) }

    private fun assertChip(a: Activity, id: Int) =
        assertEquals(id, shadowOf(a.findViewById<ImageView>(R.id.ivPremiumChip).drawable).createdFromResId)

    private fun click(a: Activity, text: String) = assertTrue(click(a.window.decorView, text)).also { idle() }

    /**
     * Searches depth first for a TextView with exactly this text and stops at the first match,
     * returning performClick's result, so a match with no click listener counts as a failure.
     */
    private fun click(v: View, text: String): Boolean = if (v is TextView && v.text.toString() == text) v.performClick()
        else v is ViewGroup && (0 until v.childCount).any { click(v.getChildAt(it), text) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // Up to 250 tries 20 ms apart, about 5 s of real time for background threads, then fail.
        repeat(250) { idle(); if (condition()) return; Thread.sleep(20) }
        fail()
    }
}

/*
 * Opens LayerEditorActivity from a 1080 by 1350 Template of Concepts and checks layer creation,
 * insertion order, selection and adjustment, and the menu actions. It also covers saving and its
 * paywall paths, activity results for inserts, replaces, photo picks and pro shapes, error-state
 * handling and resizing. open creates the activity and waits for its loadJob to complete before
 * moving it through start, resume and visible. BillingClient purchases, the plan config and
 * EditHistory are set inside tests and reset in tearDown. Time passes in 200 ms looper steps, and
 * until polls for up to 10 s.
 */
package editor.callbacks

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import detection.BackgroundDetector
import edits.EditType
import enhance.DownloadEnhanceImageFragment
import events.ResizeEvent
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity.Companion.REQUEST_INSERT
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem as Img
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeAspectItemView
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import layers.EditHistory
import layers.TransformInfo
import remoteconfig.PlanConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LayerEditorTest {
    /**
     * The background concept spans the whole canvas; the image concept's 0.6 fraction is later
     * checked against its view width.
     */
    private val bg = Concept("background", null, null, 0f, 0f, 1f, 1f)
    private val img = Concept("image", "content://m/cut.png", "Cut", 0.2f, 0.2f, 0.6f, 0.6f)

    @After
    fun tearDown() {
        BillingClient.reset()
        PlanConfigProvider.activate(null)
        EditHistory.clear()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Gives up silently after 10 s; the next assertion then reports the failure.
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(5) }
    }

    private fun open(vararg concepts: Concept): LayerEditorActivity {
        val t = Template("t1", "T", null, null, false, 1080, 1350, concepts.toList())
        val intent = Intent(RuntimeEnvironment.getApplication(), LayerEditorActivity::class.java).putExtra("data", t)
        val c = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).create()
        val a = c.get()
        // Layers are loaded during create, so the rest of the lifecycle is run only after loadJob
        // has completed.
        until { a.loadJob?.isCompleted == true }
        c.start().postCreate(null).resume().visible()
        idle()
        return a
    }

    /**
     * Lists the ids of the container's child views in child order, for comparison with layer ids.
     */
    private fun viewIds(a: LayerEditorActivity) = a.previewView.layerContainerView.let { c -> List(c.childCount) { c.getChildAt(it).id } }

    /**
     * Delivers data as the fragment result under key, which is REQUEST_INSERT unless given.
     */
    private fun send(a: LayerEditorActivity, data: Parcelable, key: String = REQUEST_INSERT) {
        a.supportFragmentManager.setFragmentResult(key, bundleOf("data" to data))
        idle()
    }

    private fun started(a: LayerEditorActivity) = shadowOf(a).nextStartedActivityForResult

    /**
     * Opens the insert menu and clicks row item; in these tests row 0 leads to the photo picker
     * and row 1 inserts the stock grass image.
     */
    private fun insert(a: LayerEditorActivity, item: Int) {
        a.findViewById<View>(R.id.btnInsert).performClick()
        idle()
        val menu = (a.supportFragmentManager.findFragmentByTag("insert_menu") as DialogFragment).dialog as androidx.appcompat.app.AlertDialog
        shadowOf(menu.listView).performItemClick(item)
        idle()
    }

    private fun png(name: String, image: Bitmap) =
        Uri.fromFile(java.io.File(RuntimeEnvironment.getApplication().filesDir, name).apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } })

    @Test
    fun opens() {
        val a = open(bg, img, Concept("text", null, "Hi", 0f, 0f, 1f, 1f))
        val (b, i, t) = a.getLayers()
        assertTrue(b is EditorMenuBackgroundItem)
        assertEquals("Cut", (i as Img).title)
        assertEquals("Hi", (t as EditorMenuTextItem).text)
        // Views must follow the layer order one for one, and the image view must be 0.6 of the
        // container width.
        assertEquals(a.getLayers().map { it.layerId }, viewIds(a))
        a.previewView.layerContainerView.let { assertEquals((it.width * 0.6f).toInt(), it.getChildAt(1).width) }
    }

    @Test
    fun insertOrder() {
        val a = open()
        val pairs = mutableListOf<Any>()
        runBlocking {
            // Inserts arrive out of order at positions 2, 0, 3 and 1, each awaited in turn as a
            // suspend lambda; the views must still end up as 10, 11, 12, 13, and the recorded
            // pairs ordered by position 0 to 3.
            for ((pos, id) in listOf(2 to 12, 0 to 10, 3 to 13, 1 to 11)) {
                (InsertLayerCoroutine(pos, pairs, null, a, EditorMenuTextItem(id, "$id", TransformInfo())) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
        idle()
        assertEquals(listOf(10, 11, 12, 13), viewIds(a))
        assertEquals(listOf(0, 1, 2, 3), pairs.map { (it as Pair<*, *>).first })
    }

    @Test
    fun selectAndAdjust() {
        // A prior ADD entry is recorded so the last check shows the history holds exactly 1 entry
        // after the adjustment.
        EditHistory.record(EditType.ADD)
        val a = open(bg, img)
        val layer = a.getLayers()[1]
        // Clicking the layer's view must select it and show the image menu.
        a.previewView.layerContainerView.findViewById<View>(layer.layerId).performClick()
        idle()
        assertEquals(layer.layerId, a.selectedLayerId)
        assertEquals(View.VISIBLE, a.menuBinding.imageMenu.visibility)
        LayerAdjustmentListener(a).applyAdjustments(layer, listOf(1))
        assertEquals(listOf(1), (a.findLayerItem(layer.layerId) as Img).adjusts)
        assertEquals(1, EditHistory.size)
    }

    @Test
    fun actions() {
        val a = open()
        // Adding text creates and selects a text layer and shows the text menu; back then returns
        // to the main menu.
        a.findViewById<View>(R.id.btnAddText).performClick()
        idle()
        assertTrue(a.getLayers().single() is EditorMenuTextItem)
        assertEquals(View.VISIBLE, a.menuBinding.textMenu.visibility)
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, a.menuBinding.menuLayout.visibility)
        a.findViewById<View>(R.id.btnInsert).performClick()
        idle()
        assertNotNull(a.supportFragmentManager.findFragmentByTag("insert_menu"))
        // Button -1 is the dialog's positive button; confirming it must finish the activity.
        a.findViewById<View>(R.id.btnBack).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(-1).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun save() {
        // A 2 by 2 red PNG is used as the background url.
        val red = png("red.png", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val a = open(bg.copy(url = red.toString()))
        until { (a.previewView.layerContainerView.getChildAt(0) as ImageView).drawable != null }
        a.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val saved = BitmapFactory.decodeFile((a.getViewModel().saveGalleryState.value as SaveGalleryUiModel).saveImageResult.path)
        // The saved image is the full template size, 1080 by 1350, and red at its centre pixel
        // (540, 675). Reporting no purchase from the enhance dialog must then open home with
        // open_service set to remove_background and finish the editor.
        assertEquals(listOf(1080, 1350, Color.RED), listOf(saved.width, saved.height, saved.getPixel(540, 675)))
        (a.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as DownloadEnhanceImageFragment).purchaseState!!.onPurchaseState(false)
        assertEquals("remove_background", shadowOf(a).nextStartedActivity.getStringExtra("open_service"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun saveWizardOrPro() {
        val a = open()
        // With snap_bg in the plan features, save shows sky_wizard and keeps the editor open; with
        // an active purchase, the same save finishes the activity at once.
        PlanConfigProvider.activate("""{"features":["snap_bg"]}""")
        a.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertNotNull(a.supportFragmentManager.findFragmentByTag("sky_wizard"))
        assertFalse(a.isFinishing)
        BillingClient.purchases = listOf(Purchase("""{"productId":"x","purchaseState":1}"""))
        a.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun results() {
        val a = open()
        // Row 1 inserts the stock grass asset; REQUEST_REPLACE then swaps the single layer's uri.
        insert(a, 1)
        assertEquals(Uri.parse("file:///android_asset/stock/grass.png"), (a.getLayers().single() as Img).uri)
        send(a, Uri.parse("content://m/r.png"), LayerEditorActivity.REQUEST_REPLACE)
        assertEquals(Uri.parse("content://m/r.png"), (a.getLayers().single() as Img).uri)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedPhoto() {
        val a = open()
        // A 3 by 3 green image with one blue pixel at (1, 2).
        val image = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN); setPixel(1, 2, Color.BLUE) }
        // Runs two rounds, one with a real file and one with a missing file. Each round goes from
        // insert to picker result to a full DetectAndRemoveBackgroundActivity run, whose result is
        // fed back. Only one image layer may remain, holding the cut-out of the real file.
        for (photo in listOf(png("p.png", image), Uri.parse("file:///none.png"))) {
            insert(a, 0)
            val pick = started(a)
            shadowOf(a).receiveResult(pick.intent, RESULT_OK, Intent().setData(photo))
            idle()
            val removal = started(a)
            assertEquals(DetectAndRemoveBackgroundActivity::class.java.name, removal.intent.component!!.className)
            val done = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, removal.intent).setup().get()
            until { done.isFinishing }
            shadowOf(a).receiveResult(removal.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            idle()
        }
        val cut = BitmapFactory.decodeFile((a.getLayers().single() as Img).uri!!.path)
        val mask = BackgroundDetector.detect(image)
        // Each pixel must equal the source pixel where the detector's mask keeps it, and 0 (fully
        // transparent) where the mask alpha is 0.
        for (x in 0..2) for (y in 0..2) {
            assertEquals(if (Color.alpha(mask.getPixel(x, y)) == 0) 0 else image.getPixel(x, y), cut.getPixel(x, y))
        }
    }

    @Test
    fun proShape() {
        val a = open()
        // A pro shape whose url has {width} and {height} placeholders; cancelling the paywall must
        // add no layer.
        val star = ImageGraphicShape("star", "file:///s.png?{width}x{height}", true)
        send(a, star)
        shadowOf(a).receiveResult(started(a).intent, RESULT_CANCELED, null)
        idle()
        assertEquals(0, a.getLayers().size)
        send(a, star)
        val req = started(a)
        val pay = Robolectric.buildActivity(PremiumPlanActivity::class.java, req.intent)
        // Setting the calling activity lets the premium screen return its result to the editor.
        shadowOf(pay.get()).setCallingActivity(a.componentName)
        BillingClient.purchases = listOf(Purchase("""{"productId":"x","purchaseState":1}"""))
        pay.setup()
        shadowOf(a).receiveResult(req.intent, shadowOf(pay.get()).resultCode, null)
        idle()
        // After a paid purchase, the shape is added with the placeholders filled with the canvas
        // size, 1080x1350.
        assertEquals(Uri.parse("file:///s.png?1080x1350"), (a.getLayers().single() as Img).uri)
    }

    @Test
    fun states() {
        val a = open(img)
        // A dialog must be showing right after opening with an image layer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val layer = a.getLayers().single()
        @Suppress("UNCHECKED_CAST")
        (a.getViewModel().initState as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = ErrorState(layer.layerId, RuntimeException())
        // Forcing an ErrorState for the layer must clear its uri and reset initState to
        // UnInitializedState.
        idle()
        assertNull((a.findLayerItem(layer.layerId) as Img).uri)
        assertEquals(UnInitializedState.INSTANCE, a.getViewModel().initState.value)
    }

    @Test
    fun resize() {
        val a = open()
        val canvas = a.previewView.layerContainerView
        // 1080 by 1350 gives a width-to-height ratio of 0.8.
        assertEquals(0.8f, canvas.width / canvas.height.toFloat(), 0.01f)
        a.findViewById<View>(R.id.btnResize).performClick()
        idle()
        val req = started(a)
        val r = Robolectric.buildActivity(ResizeActivity::class.java, req.intent).setup().get()
        idle()
        val list = r.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        // The list is measured and laid out by hand at 1080 by 1080 so its item views exist; item
        // 1 must be Square.
        list.measure(spec, spec)
        list.layout(0, 0, 1080, 1080)
        val square = list.getChildAt(1) as ResizeAspectItemView
        assertEquals("Square", square.binder.tvTitle.text.toString())
        square.performClick()
        shadowOf(a).receiveResult(req.intent, RESULT_OK, shadowOf(r).resultIntent)
        idle()
        // Square yields a 1080 by 1080 ratio, and a ResizeEvent with ratio_1_1 must be the last
        // replayed event.
        assertEquals(AspectRatio(1080, 1080), a.aspectRatio)
        assertEquals(ResizeEvent(ResizeActivity.ResizeResult("ratio_1_1", 1080, 1080)), a.events.replayCache.last())
        a.findViewById<View>(R.id.btnResize).performClick()
        idle()
        // A hand-made 1920 by 1080 result must reshape the canvas to 16:9, about 1.78.
        shadowOf(a).receiveResult(started(a).intent, RESULT_OK, Intent().putExtra("data", ResizeActivity.ResizeResult("ratio_16_9", 1920, 1080)))
        idle()
        assertEquals(16 / 9f, canvas.width / canvas.height.toFloat(), 0.01f)
    }
}

package editor.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient
import hk.j_2
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeAspectItemView
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.home.HomeComposeActivity
import com.android.billingclient.api.Purchase
import enhance.DownloadEnhanceImageFragment
import events.ResizeEvent
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.runBlocking
import layers.EditHistory
import layers.EditorMenuItem
import layers.TransformInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LayerEditorTest {

    @After
    fun tearDown() {
        BillingClient.reset()
        EditHistory.clear()
        stopKoin()
    }

    private fun template(vararg concepts: Concept) =
        Template("portrait_1", "Portrait 1", null, null, false, 1080, 1350, concepts.toList())

    private fun open(template: Template): LayerEditorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LayerEditorActivity::class.java).putExtra("data", template)
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        // The layers are placed on the IO dispatcher and refreshed on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.loadJob?.isCompleted != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.loadJob!!.isCompleted)
        return activity
    }

    private fun layerViewIds(activity: LayerEditorActivity): List<Int> {
        val container = activity.previewView.layerContainerView
        return List(container.childCount) { container.getChildAt(it).id }
    }

    @Test
    fun templateConceptsBecomeLayersInOrder() {
        val activity = open(
            template(
                Concept("background", null, null, 0f, 0f, 1f, 1f),
                Concept("image", "content://media/cutout.png", "Cut-out", 0.2f, 0.2f, 0.6f, 0.6f),
                Concept("text", null, "Portrait 1", 0.1f, 0.8f, 0.8f, 0.1f),
                Concept("image", null, null, 0f, 0f, 1f, 1f),
            )
        )

        val layers = activity.getLayers()
        assertEquals(3, layers.size)
        assertTrue(layers[0] is EditorMenuBackgroundItem)
        assertEquals(Uri.parse("content://media/cutout.png"), (layers[1] as EditorMenuImageItem).uri)
        assertEquals("Portrait 1", (layers[2] as EditorMenuTextItem).text)
        assertEquals(layers.map { it.layerId }, layerViewIds(activity))

        // Selecting the image layer highlights it and opens the image panel with its item.
        val imageView = activity.previewView.layerContainerView.findViewById<View>(layers[1].layerId)
        imageView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals(layers[1].layerId, activity.selectedLayerId)
        assertTrue(imageView.isSelected)
        assertEquals(imageView, activity.previewView.multiTouchListener.activeView)
        assertEquals(View.VISIBLE, activity.menuBinding.imageMenu.visibility)
        assertEquals(View.GONE, activity.menuBinding.menuLayout.visibility)
        assertEquals(layers[1].layerId, activity.menuBinding.imageMenu.currentItem!!.layerId)

        // Action 0 brings the main menu back.
        EditorActionRunner(activity, 0).invoke()
        assertEquals(View.VISIBLE, activity.menuBinding.menuLayout.visibility)
        assertEquals(View.GONE, activity.menuBinding.imageMenu.visibility)

        // An adjustment updates the layer and records an ADJUST edit.
        LayerAdjustmentListener(activity).applyAdjustments(layers[1], listOf("brightness" to 10))
        assertEquals(listOf("brightness" to 10), (activity.findLayerItem(layers[1].layerId) as EditorMenuImageItem).adjusts)
        assertEquals(1, EditHistory.size)

        // A uri loaded into the selected image layer goes through the view model's states.
        val picked = Uri.parse("content://media/picked.png")
        activity.loadUri(picked)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(picked, (activity.findLayerItem(layers[1].layerId) as EditorMenuImageItem).uri)
        assertEquals(UnInitializedState.INSTANCE, activity.getViewModel().initState.value)

        // The fallback action gives back the template the editor was opened with.
        assertEquals("portrait_1", (EditorActionRunner(activity, 99).invoke() as Template).id)
    }

    @Test
    fun manyConceptsPlacedAtOnceKeepTheTemplateOrder() {
        val concepts = List(20) { Concept("text", null, "concept $it", 0f, 0f, 1f, 0.1f) }
        val activity = open(template(*concepts.toTypedArray()))

        assertEquals(concepts.map { it.text }, activity.getLayers().map { (it as EditorMenuTextItem).text })
        assertEquals(activity.getLayers().map { it.layerId }, layerViewIds(activity))
    }

    @Test
    fun insertLayerKeepsTheConceptOrderWhateverOrderTheyArrive() {
        val activity = open(template())
        val positions = mutableListOf<Any>()
        fun item(id: Int): EditorMenuItem = EditorMenuTextItem(id, "layer $id", TransformInfo())

        runBlocking {
            for ((position, id) in listOf(2 to 12, 0 to 10, 3 to 13, 1 to 11)) {
                ej.runJava(InsertLayerCoroutine(position, positions, null, activity, item(id)), this)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(10, 11, 12, 13), activity.getLayers().map { it.layerId })
        assertEquals(listOf(10, 11, 12, 13), layerViewIds(activity))
        // The recorded pairs are kept sorted by position.
        assertEquals(listOf(0, 1, 2, 3), positions.map { (it as j_2<*, *>).a })
    }

    @Test
    fun proShapeForUnpaidUserGoesThroughTheProDialog() {
        val activity = open(template(Concept("background", null, null, 0f, 0f, 1f, 1f)))
        val star = ImageGraphicShape("star", "file:///android_asset/shapes/star.png?size={width}x{height}", true)

        activity.supportFragmentManager.setFragmentResult(LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to star))
        shadowOf(Looper.getMainLooper()).idle()

        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(paywall)
        assertEquals(PremiumPlanActivity::class.java.name, paywall.intent.component!!.className)
        assertEquals(1, activity.getLayers().size)
        assertNotNull(activity.pendingAction)

        // Closing the paywall without buying adds nothing.
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.getLayers().size)

        // Picking the shape again opens the paywall again; RESULT_OK runs the held action once.
        activity.supportFragmentManager.setFragmentResult(LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to star))
        shadowOf(Looper.getMainLooper()).idle()
        val paywallAgain = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumPlanActivity::class.java.name, paywallAgain.intent.component!!.className)
        assertEquals(1, activity.getLayers().size)
        shadowOf(activity).receiveResult(paywallAgain.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val layers = activity.getLayers()
        assertEquals(2, layers.size)
        assertEquals("star", (layers[1] as EditorMenuImageItem).title)
        assertEquals(Uri.parse("file:///android_asset/shapes/star.png?size=1080x1350"), (layers[1] as EditorMenuImageItem).uri)
        assertNull(activity.pendingAction)
    }

    @Test
    fun freeShapeIsAddedAtOnce() {
        val activity = open(template())
        val circle = ImageGraphicShape("circle", "file:///android_asset/shapes/circle.png?size={width}x{height}", false)

        activity.supportFragmentManager.setFragmentResult(LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to circle))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(listOf("circle"), activity.getLayers().map { (it as EditorMenuImageItem).title })
    }

    @Test
    fun enhanceCallbackOpensHomeWithRemoveBackgroundAndFinishes() {
        val activity = open(template())

        EditorActionRunner(activity, 3).invoke()

        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeComposeActivity::class.java.name, home.component!!.className)
        assertEquals("remove_background", home.getStringExtra("open_service"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveForUnpaidUserGoesThroughTheEnhanceDialogToHome() {
        val activity = open(template())

        activity.findViewById<View>(ixvelio.app.remove.R.id.btnSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as DownloadEnhanceImageFragment
        dialog.purchaseState!!.onPurchaseState(false)

        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeComposeActivity::class.java.name, home.component!!.className)
        assertEquals("remove_background", home.getStringExtra("open_service"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveWithTheSnapBgFlagShowsTheWizardWhichClosesTheEditor() {
        val activity = open(template())
        activity.featureGate.enabled += "snap_bg"

        activity.findViewById<View>(ixvelio.app.remove.R.id.btnSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("sky_wizard"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))

        activity.supportFragmentManager.setFragmentResult("sky_wizard", android.os.Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveForPremiumUserClosesTheEditor() {
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))
        val activity = open(template())

        activity.findViewById<View>(ixvelio.app.remove.R.id.btnSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickedPhotoGoesThroughBackgroundRemovalIntoANewLayerThenIntoTheSelectedOne() {
        val activity = open(template())
        val photo = Uri.parse("content://media/photo.jpg")

        activity.supportFragmentManager.setFragmentResult(LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to photo))
        shadowOf(Looper.getMainLooper()).idle()
        val removal = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DetectAndRemoveBackgroundActivity::class.java.name, removal.intent.component!!.className)
        assertEquals(photo, removal.intent.data)
        assertTrue(removal.intent.getBooleanExtra("FROM_EDITOR", false))

        // The removal screen returns the cut-out of the photo.
        val removalActivity = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, removal.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(removalActivity).resultCode)
        val result = shadowOf(removalActivity).resultIntent
        assertEquals(RemovedImageData(photo), result.getParcelableExtra<RemovedImageData>("data"))

        shadowOf(activity).receiveResult(removal.intent, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        val layer = activity.getLayers().single() as EditorMenuImageItem
        assertEquals(photo, layer.uri)
        assertEquals(layer.layerId, activity.selectedLayerId)

        // With the image layer selected, the next cut-out replaces its image and locks it.
        val second = Uri.parse("content://media/second.jpg")
        activity.supportFragmentManager.setFragmentResult(LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to second))
        shadowOf(Looper.getMainLooper()).idle()
        val removal2 = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(removal2.intent, Activity.RESULT_OK, Intent().putExtra("data", RemovedImageData(second)))
        shadowOf(Looper.getMainLooper()).idle()
        val replaced = activity.getLayers().single() as EditorMenuImageItem
        assertEquals(layer.layerId, replaced.layerId)
        assertEquals(second, replaced.uri)
        assertTrue(replaced.isLocked)
    }

    @Test
    fun stockPhotoGoesOntoTheCanvasThenIntoTheSelectedImageLayer() {
        val activity = open(template())

        activity.supportFragmentManager.setFragmentResult(
            LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to StockPhotoItem("https://stock.example/a.jpg", 400, 300))
        )
        shadowOf(Looper.getMainLooper()).idle()
        val layer = activity.getLayers().single() as EditorMenuImageItem
        assertEquals(Uri.parse("https://stock.example/a.jpg"), layer.uri)

        activity.supportFragmentManager.setFragmentResult(
            LayerEditorActivity.REQUEST_INSERT, bundleOf("data" to StockPhotoItem("https://stock.example/b.jpg", 400, 300))
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse("https://stock.example/b.jpg"), (activity.getLayers().single() as EditorMenuImageItem).uri)

        // Replace by uri: the selected layer's image goes through the view model's states.
        val uri = Uri.parse("content://media/replacement.png")
        activity.supportFragmentManager.setFragmentResult(LayerEditorActivity.REQUEST_REPLACE, bundleOf("data" to uri))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(uri, (activity.getLayers().single() as EditorMenuImageItem).uri)
    }

    @Test
    fun resizePicksARatioFromTheResizeList() {
        val activity = open(template())

        EditorActionRunner(activity, 6).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val resize = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ResizeActivity::class.java.name, resize.intent.component!!.className)

        val resizeActivity = Robolectric.buildActivity(ResizeActivity::class.java, resize.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = resizeActivity.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        val original = list.getChildAt(0) as ResizeAspectItemView
        assertEquals("Original", original.binder.tvTitle.text.toString())
        assertEquals(View.VISIBLE, original.binder.viewOriginal.visibility)
        assertTrue(original.isSelected)
        val square = list.getChildAt(1) as ResizeAspectItemView
        assertEquals("Square", square.binder.tvTitle.text.toString())
        assertEquals(View.GONE, square.binder.viewOriginal.visibility)

        square.performClick()
        assertTrue(resizeActivity.isFinishing)
        val result = shadowOf(resizeActivity).resultIntent

        shadowOf(activity).receiveResult(resize.intent, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AspectRatio(1080, 1080), activity.aspectRatio)
        assertEquals(ResizeEvent(ResizeActivity.ResizeResult("ratio_1_1", 1080, 1080)), activity.events.replayCache.last())
    }

    @Test
    fun menuButtonsBackAndDiscard() {
        val activity = open(template())

        // Add text (7) puts a text layer on the canvas and opens its panel.
        activity.findViewById<View>(ixvelio.app.remove.R.id.btnAddText).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertTrue(activity.getLayers().single() is EditorMenuTextItem)
        assertEquals(View.VISIBLE, activity.menuBinding.textMenu.visibility)

        // Back with a panel open (1) brings the main menu back.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, activity.menuBinding.menuLayout.visibility)
        assertEquals(View.GONE, activity.menuBinding.textMenu.visibility)

        // Insert (5) opens the insert menu.
        activity.findViewById<View>(ixvelio.app.remove.R.id.btnInsert).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("insert_menu"))

        // The toolbar's back (4) asks before discarding; confirming (9) finishes.
        activity.findViewById<View>(ixvelio.app.remove.R.id.btnBack).performClick()
        val discard = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(discard.isShowing)
        discard.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun premiumPopupAtStartOnlyForUnpaidUsers() {
        val activity = open(template())
        val popup = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertNotNull(popup)
        assertTrue(popup.isShowing)
        assertEquals(
            activity.getString(ixvelio.app.remove.R.string.popup_premium_body),
            popup.findViewById<android.widget.TextView>(android.R.id.message).text.toString()
        )
        assertNull(activity.getViewModel().popup.value)
        activity.finish()

        org.robolectric.shadows.ShadowDialog.reset()
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))
        open(template())
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test
    fun errorStateClearsTheLayerResultAndTemplatePathsResolveInTheTemplateFolder() {
        val activity = open(template(Concept("image", "cutout.png", null, 0f, 0f, 1f, 1f)))
        val layer = activity.getLayers().single() as EditorMenuImageItem
        val viewModel = activity.getViewModel()

        // A template-relative path resolves in the template's folder; other uris stay as they are.
        val file = java.io.File(RuntimeEnvironment.getApplication().filesDir, "templates/portrait_1/cutout.png")
        assertEquals(Uri.fromFile(file), viewModel.resolveUri(Uri.parse("cutout.png"), null))
        assertEquals(Uri.parse("content://media/a.png"), viewModel.resolveUri(Uri.parse("content://media/a.png"), null))

        @Suppress("UNCHECKED_CAST")
        (viewModel.initState as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = ErrorState(layer.layerId, RuntimeException("failed"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull((activity.findLayerItem(layer.layerId) as EditorMenuImageItem).uri)
        assertEquals(UnInitializedState.INSTANCE, viewModel.initState.value)
    }
}

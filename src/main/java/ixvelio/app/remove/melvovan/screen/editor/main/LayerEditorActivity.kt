/*
 * Runs the template layer editor. setUpContent reads the Template and wires the toolbar, panels
 * and back handling. It then starts a loading job that places each concept as a layer, refreshes
 * the views and may add a cut-out. Layers live in one list guarded by its own lock, and only
 * addLayer and replaceLayer change it; both then rebuild the preview's child views on the UI
 * thread through refreshLayers. Results from other screens, the insert menu and the pickers come
 * back through EditorResultCallback and fragment results, and many actions are dispatched as
 * EditorActionRunner codes. Undoable edits are recorded in EditHistory.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import base.BaseActivity
import coil.load
import common.AppHelpers
import edits.EditType
import editor.callbacks.EditorActionRunner
import editor.callbacks.EditorResultCallback
import editor.callbacks.EditorStateHandler
import editor.callbacks.EditorViewModel
import editor.callbacks.ErrorPopupStrings
import editor.callbacks.LayerAdjustmentListener
import editor.callbacks.LoadConceptLayers
import editor.callbacks.RefreshLayersCoroutine
import editor.callbacks.ToolbarClickListener
import editor.callbacks.selectLayer
import events.ResizeEvent
import factory.ImageItemFactory
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.LayerMenuPanel
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import layers.EditHistory
import layers.EditorMenuItem
import layers.TransformInfo
import org.koin.android.ext.android.get
import paywall.PaywallMode
import popup.PopupConfig
import templates.ConfigProvider

/**
 * Holds the main menu and the three per-layer-type panels that showMenuPanel switches between.
 */
class EditorMenuBinding(
    val menuLayout: EditorMenuLayout,
    val backgroundMenu: LayerMenuPanel,
    val imageMenu: LayerMenuPanel,
    val textMenu: LayerMenuPanel,
)

/** The layer editor, opened with a Template in "data". */
class LayerEditorActivity : BaseActivity() {

    /**
     * Set in setUpContent; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var menuBinding: EditorMenuBinding
    lateinit var previewView: LayerPreviewView
    private lateinit var loadingView: View

    val featureGate = FeatureGate()
    val saveHandler = SaveHandler(this)

    /**
     * Launchers are registered in field initializers because the Activity Result API needs
     * registration before the activity is started. Each sends its result to EditorResultCallback
     * with its own code: 0 for the paywall, 1 for background removal, 2 for resize.
     */
    private val proLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 0))
    val removeBackgroundLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 1))
    private val resizeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 2))

    /** The insert menu's device photo pickers by request key: a picked uri comes back as that fragment result. */
    val photoPickers = listOf(REQUEST_INSERT, REQUEST_REPLACE).associateWith { key ->
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) supportFragmentManager.setFragmentResult(key, bundleOf("data" to uri))
        }
    }

    var pendingAction: (() -> Unit)? = null
    /**
     * The layer the user last selected, or null after a tap on the empty preview. loadUri and the
     * brightness bar act on it.
     */
    var selectedLayerId: Int? = null
    /**
     * Starts as 1x1, then becomes the template size in setUpContent and the result size in
     * applyResize. New layers' TransformInfo and shape urls read it.
     */
    var aspectRatio = AspectRatio(1, 1)
    private lateinit var template: Template

    /**
     * Written from background work and read on the UI thread, so every access locks on the list
     * itself, and getLayers hands out copies.
     */
    private val layers = mutableListOf<EditorMenuItem>()

    // The concept placements run at once on IO: each holds this from its first read of
    // layerPositions until addLayer, so each sees the ones before it complete.
    private val placing = ReentrantLock()
    /**
     * Only size and add are overridden. Both lock placing and leave it held. ReentrantLock counts
     * holds per thread, so two size reads and one add leave three holds, and the loop in addLayer
     * releases them all. That loop frees only the holds of the thread it runs on.
     */
    private val layerPositions = object : ArrayList<Any>() {
        override val size: Int get() { placing.lock(); return super.size }
        override fun add(element: Any): Boolean { placing.lock(); return super.add(element) }
    }

    /**
     * The template-loading job; it is set once in setUpContent, and other code may join or check
     * it.
     */
    var loadJob: Job? = null
        private set

    /**
     * replay = 1 keeps the last event for a collector that subscribes later. The 16 extra slots
     * let tryEmit succeed without suspending while a collector lags; once 17 events are pending,
     * tryEmit returns false.
     */
    val events = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 16)

    /**
     * The initializer runs only when no EditorViewModel is retained for this activity, so after a
     * configuration change the existing one is reused. Each a.get() asks Koin for the parameter's
     * type.
     */
    private val editorViewModel: EditorViewModel by viewModels {
        viewModelFactory {
            initializer {
                val a = this@LayerEditorActivity
                EditorViewModel(ConfigProvider(applicationContext), a.get(), a.get(), applicationContext, a.get())
            }
        }
    }

    override fun getViewModel(): EditorViewModel = editorViewModel

    override fun setUpContent() {
        setContentView(R.layout.activity_layer_editor)
        previewView = findViewById(R.id.previewView)
        // doOnLayout runs at once if the preview is already laid out, otherwise after its first
        // layout. Layer views are then sized against a real width and height; bindLayerView skips
        // sizing at 0.
        previewView.doOnLayout { refreshLayers() }
        // History is cleared at each editor start, so no undo step from before this editor opened
        // remains.
        EditHistory.clear()
        loadingView = findViewById(R.id.loadingView)
        menuBinding = EditorMenuBinding(findViewById(R.id.menuLayout), findViewById(R.id.backgroundMenu), findViewById(R.id.imageMenu), findViewById(R.id.textMenu))
        // The cast throws if the runner returns anything other than a Template.
        template = EditorActionRunner(this, -1).invoke() as Template
        // The canvas size must be set before any layer is created, because createLayer reads
        // aspectRatio.
        aspectRatio = AspectRatio(template.width, template.height)
        previewView.aspectRatio = aspectRatio
        editorViewModel.templateId = template.id

        findViewById<View>(R.id.btnBack).setOnClickListener(ToolbarClickListener(this, 0))
        findViewById<View>(R.id.btnSave).setOnClickListener(ToolbarClickListener(this, 2))
        for ((id, action) in listOf(R.id.btnInsert to 5, R.id.btnResize to 6, R.id.btnAddText to 7)) {
            findViewById<View>(id).setOnClickListener { EditorActionRunner(this, action).invoke() }
        }
        // With no arguments, showMenuPanel hides all three panels and shows the main menu.
        menuBinding.menuLayout.controller.onRefresh = { showMenuPanel() }
        for (panel in listOf(menuBinding.backgroundMenu, menuBinding.imageMenu, menuBinding.textMenu)) {
            panel.findViewById<View>(R.id.btnPanelClose).setOnClickListener { EditorActionRunner(this, 0).invoke() }
        }
        // A non-null current item makes the choice return under REQUEST_REPLACE; a null one sends
        // it back under REQUEST_INSERT.
        findViewById<View>(R.id.btnReplace).setOnClickListener { showInsertMenu(menuBinding.imageMenu.currentItem) }
        val adjustmentListener = LayerAdjustmentListener(this)
        // Only the value on release is applied, not each step of the drag. Progress is shifted by
        // 100, so 100 means no change, 0 gives -100 and 150 gives 50.
        findViewById<SeekBar>(R.id.seekBrightness).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Nothing happens with no selection, or when the selected id is no longer in the
                // list.
                val layer = selectedLayerId?.let { findLayerItem(it) } ?: return
                adjustmentListener.applyAdjustments(layer, listOf("brightness" to seekBar.progress - 100))
            }
        })
        // Layer views take their own clicks, so this runs for taps outside them: it clears the
        // selection and returns to the main menu.
        previewView.setOnClickListener {
            previewView.clearSelection()
            selectedLayerId = null
            showMenuPanel()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Runs code 1 while a layer panel is open (main menu not visible) and code 4 when
                // the main menu shows; handleToolbarClick also uses code 4.
                EditorActionRunner(this@LayerEditorActivity, if (menuBinding.menuLayout.visibility != View.VISIBLE) 1 else 4).invoke()
            }
        })

        // These listeners are tied to this activity's lifecycle, so a result set while it is
        // stopped is delivered once it is started again. Insert and replace go to
        // EditorResultCallback codes 3 and 4; sky_wizard runs action code 10.
        supportFragmentManager.setFragmentResultListener(REQUEST_INSERT, this, EditorResultCallback(this, 3))
        supportFragmentManager.setFragmentResultListener(REQUEST_REPLACE, this, EditorResultCallback(this, 4))
        supportFragmentManager.setFragmentResultListener("sky_wizard", this) { _, _ -> EditorActionRunner(this, 10).invoke() }

        lifecycleScope.launch {
            // collectLatest cancels the handler's unfinished run when a newer init state arrives,
            // so only the newest state is fully handled.
            editorViewModel.initState.collectLatest(EditorStateHandler(this@LayerEditorActivity, null) as suspend (Any?) -> Unit)
        }
        lifecycleScope.launch {
            // A ResizeEvent resizes the preview, then waits for the container's next layout, so
            // rebuilt layers use the new dimensions. Other event types are ignored here.
            events.collect { event ->
                if (event is ResizeEvent) {
                    previewView.aspectRatio = AspectRatio(event.result.width, event.result.height)
                    previewView.layerContainerView.doOnNextLayout { refreshLayers() }
                }
            }
        }
        lifecycleScope.launch {
            editorViewModel.popup.collect { config ->
                if (config != null) {
                    editorViewModel.popup.value = null
                    showPopup(config)
                }
            }
        }
        // coroutineScope returns only after every concept placement it started has finished. The
        // refresh therefore sees all template layers, and an optional cut-out is then added on top
        // of them.
        loadJob = lifecycleScope.launch {
            coroutineScope(LoadConceptLayers(template.concepts, this@LayerEditorActivity, layerPositions, null) as suspend CoroutineScope.() -> Unit)
            (RefreshLayersCoroutine(this@LayerEditorActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            // A cut-out brought from template home goes on as a background-removal result.
            intent.getParcelableExtra<RemovedImageData>(KEY_CUTOUT)?.let {
                // The cut-out is wrapped as an OK result with the data under "data" and given to
                // callback code 1, the same code removeBackgroundLauncher uses.
                EditorResultCallback(this@LayerEditorActivity, 1).onActivityResult(ActivityResult(RESULT_OK, Intent().putExtra("data", it)))
            }
        }
    }

    /**
     * The copy is taken under the lock, so callers can iterate it while other threads add or
     * replace layers.
     */
    fun getLayers(): List<EditorMenuItem> = synchronized(layers) { layers.toList() }

    /**
     * Linear search over a fresh snapshot; null when no layer has that id.
     */
    fun findLayerItem(layerId: Int): EditorMenuItem? = getLayers().firstOrNull { it.layerId == layerId }

    fun getLayerTransformInfo(layerId: Int): TransformInfo? = findLayerItem(layerId)?.transformInfo

    /**
     * Maps a concept type to a layer item. background accepts a null url, image needs a url, and
     * text needs text. Any other type, or a missing required value, gives null. Position and size
     * come from the concept's fractions.
     */
    fun createLayer(concept: Concept): EditorMenuItem? {
        val info = TransformInfo(concept.x, concept.y, concept.width, concept.height, aspectWidth = aspectRatio.width)
        // This id is also the layer view's id, which is how refreshLayers finds each view.
        val id = View.generateViewId()
        return when (concept.type) {
            "background" -> EditorMenuBackgroundItem(id, concept.url?.toUri(), info)
            "image" -> concept.url?.let { EditorMenuImageItem(id, it.toUri(), concept.text, info) }
            "text" -> concept.text?.let { EditorMenuTextItem(id, it, info) }
            else -> null
        }
    }

    /**
     * Delegates to ImageItemFactory with a fresh id; a null result means nothing is added.
     */
    fun createLayer(item: StockPhotoItem): EditorMenuItem? = ImageItemFactory.create(item, aspectRatio, View.generateViewId())

    /**
     * The index is clamped into 0..size, and a null index appends; for example, index 10 on 3
     * layers appends at 3, and -1 inserts first. Then it records ADD if asked, and on the UI
     * thread rebuilds views and, if select is set, marks and selects the new layer.
     */
    fun addLayer(layer: EditorMenuItem, select: Boolean, record: Boolean, index: Int?, animate: Boolean) {
        synchronized(layers) { layers.add((index ?: layers.size).coerceIn(0, layers.size), layer) }
        // Threads holding no placing lock, such as one adding a shape from the menu, skip this
        // loop.
        while (placing.isHeldByCurrentThread) placing.unlock()
        if (record) EditHistory.record(EditType.ADD)
        // Runs at once when already on the UI thread and is posted otherwise, since views may only
        // change there.
        runOnUiThread {
            refreshLayers()
            if (select) {
                selectedLayerId = layer.layerId
                lifecycleScope.launch { selectLayer(true, layer.layerId) }
            }
        }
    }

    /**
     * Appends at the last index, which refreshLayers places as the last child, drawn over the
     * others.
     */
    fun addLayerToCanvas(layer: EditorMenuItem, select: Boolean, record: Boolean) = addLayer(layer, select, record, null, true)

    /**
     * The item is swapped in place, so its stacking order is kept. An unknown old id returns from
     * the whole method, with no history record or refresh.
     */
    fun replaceLayer(old: EditorMenuItem, new: EditorMenuItem, record: Boolean) {
        synchronized(layers) {
            val index = layers.indexOfFirst { it.layerId == old.layerId }
            if (index < 0) return
            layers[index] = new
        }
        if (record) EditHistory.record(EditType.REPLACE)
        runOnUiThread { refreshLayers() }
    }

    /** One view per layer, in layer order, each with the layer's id. */
    fun refreshLayers() {
        // Reads the container's children and sets their layout directly, so this must run on the
        // UI thread.
        val container = previewView.layerContainerView
        val items = getLayers()
        // Walks backwards so a removal does not shift indexes still to be visited; views whose id
        // matches no layer are dropped.
        for (i in container.childCount - 1 downTo 0) {
            if (items.none { it.layerId == container.getChildAt(i).id }) container.removeViewAt(i)
        }
        items.forEachIndexed { index, item ->
            val view = container.findViewById(item.layerId) ?: createLayerView(item)
            // A new view is not attached yet, so indexOfChild gives -1 and the view is added at
            // its index. After such an insert, the older views already sit one place later and
            // stay where they are.
            if (container.indexOfChild(view) != index) {
                container.removeView(view)
                container.addView(view, index)
            }
            // Every layer is rebound on each pass, so size, position and content follow the latest
            // item.
            bindLayerView(view, item)
        }
    }

    /**
     * Text items get a TextView and all others an ImageView; bindLayerView casts the view on that
     * basis.
     */
    private fun createLayerView(item: EditorMenuItem): View =
        (if (item is EditorMenuTextItem) TextView(this) else ImageView(this)).apply {
            id = item.layerId
            setOnClickListener {
                selectedLayerId = item.layerId
                lifecycleScope.launch { selectLayer(false, item.layerId) }
            }
        }

    /**
     * Fractions become pixels against the container. For example, x 0.25 and width 0.5 in a
     * 1000-pixel-wide container give translationX 250 and width 500. While the container has 0
     * width or height, size and position stay unchanged.
     */
    private fun bindLayerView(view: View, item: EditorMenuItem) {
        val info = item.transformInfo
        val w = previewView.layerContainerView.width
        val h = previewView.layerContainerView.height
        if (w > 0 && h > 0) {
            view.layoutParams = FrameLayout.LayoutParams((info.width * w).toInt(), (info.height * h).toInt())
            view.translationX = info.x * w
            view.translationY = info.y * h
        }
        view.rotation = info.rotation
        // Images load as software bitmaps so that the save handler can draw them.
        when (item) {
            is EditorMenuTextItem -> (view as TextView).text = item.text
            is EditorMenuImageItem -> {
                // Hidden image layers are GONE, and a flipped one is mirrored horizontally by
                // scaleX -1.
                view.visibility = if (item.isHidden) View.GONE else View.VISIBLE
                view.scaleX = if (item.isFlipped) -1f else 1f
                (view as ImageView).load(item.uri?.let { editorViewModel.resolveUri(it, null) }) { allowHardware(false) }
            }
            is EditorMenuBackgroundItem -> (view as ImageView).load(item.uri?.let { editorViewModel.resolveUri(it, null) }) { allowHardware(false) }
        }
    }

    /** On success the layer shows uri, otherwise its result is cleared. */
    fun applyLayerResult(layerId: Int, success: Boolean, uri: Uri?, editType: EditType?) {
        // Only image layers take a result; other types or unknown ids return at once. The swap
        // itself is not recorded; only a successful result with an editType is recorded, as that
        // type.
        val item = findLayerItem(layerId) as? EditorMenuImageItem ?: return
        replaceLayer(item, item.copy(uri = if (success) uri else null), false)
        if (success && editType != null) EditHistory.record(editType)
    }

    /**
     * A null adjusts keeps the current ones, and editType is recorded even then.
     */
    fun updateLayer(layerId: Int, adjusts: List<*>?, editType: EditType?) {
        val item = findLayerItem(layerId) as? EditorMenuImageItem ?: return
        replaceLayer(item, item.copy(adjusts = adjusts ?: item.adjusts), false)
        if (editType != null) EditHistory.record(editType)
    }

    fun hideLoading() {
        // May be called from any thread; the view change is moved onto the UI thread.
        runOnUiThread { loadingView.visibility = View.GONE }
    }

    /**
     * Calls refreshLayers directly, so it must run on the UI thread. The preview's own aspectRatio
     * is changed by the ResizeEvent collector.
     */
    fun applyResize(result: ResizeActivity.ResizeResult) {
        aspectRatio = AspectRatio(result.width, result.height)
        refreshLayers()
    }

    /**
     * tryEmit never suspends; its false result, for a full buffer, is ignored, so that event is
     * dropped.
     */
    fun postEvent(event: Any) {
        events.tryEmit(event)
    }

    /**
     * Keeps the layer's id, place and other fields, and takes only the new item's uri and title;
     * the swap is recorded as REPLACE.
     */
    suspend fun addStockPhotoToLayer(item: StockPhotoItem, layer: EditorMenuImageItem) {
        val imageItem = ImageItemFactory.create(item, aspectRatio, layer.layerId) ?: return
        replaceLayer(layer, layer.copy(uri = imageItem.uri, title = imageItem.title), true)
    }

    suspend fun addStockPhotoToCanvas(item: StockPhotoItem) {
        createLayer(item)?.let { addLayerToCanvas(it, true, true) }
    }

    /**
     * The canvas size fills the url's placeholders, so at 1080x1350 the size query becomes
     * 1080x1350. The layer is titled with the shape id and centred.
     */
    fun addShapeLayer(shape: ImageGraphicShape) {
        val uri = shape.getResizePath(aspectRatio.width, aspectRatio.height).toUri()
        addLayerToCanvas(EditorMenuImageItem(View.generateViewId(), uri, shape.id, centred()), true, true)
    }

    fun addTextLayer() {
        addLayerToCanvas(EditorMenuTextItem(View.generateViewId(), getString(R.string.editor_default_text), centred()), true, true)
    }

    /** Shows uri in the selected image layer, or a new one, through the view model's states. */
    fun loadUri(uri: Uri) {
        // The selected layer is used only if it is an image layer. Otherwise (no selection, a text
        // or background layer, or a stale id), a new empty image layer named after the uri's last
        // path segment is added and selected first.
        val layerId = (selectedLayerId?.let { findLayerItem(it) } as? EditorMenuImageItem)?.layerId
            ?: EditorMenuImageItem(View.generateViewId(), null, uri.lastPathSegment, centred()).also { addLayerToCanvas(it, true, true) }.layerId
        editorViewModel.processLayer(layerId, uri)
    }

    /**
     * Half the canvas each way with a quarter margin on every side: x and y 0.25, width and height
     * 0.5.
     */
    private fun centred() = TransformInfo(0.25f, 0.25f, 0.5f, 0.5f, aspectWidth = aspectRatio.width)

    fun showProDialog(source: String) {
        // The paywall's result comes back through proLauncher to EditorResultCallback code 0.
        proLauncher.launch(AppHelpers.createPremiumIntent(this, source, PaywallMode.DEFAULT, false))
    }

    fun showDiscardDialog() {
        // OK runs EditorActionRunner code 9; Cancel only closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.popup_back_body)
            .setPositiveButton(android.R.string.ok) { _, _ -> EditorActionRunner(this, 9).invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** With a layer, the choice replaces that layer's image. */
    fun showInsertMenu(layer: EditorMenuItem?) {
        // The key chosen here decides which fragment result listener, code 3 or 4, receives the
        // choice.
        InsertMenuDialog.newInstance(if (layer == null) REQUEST_INSERT else REQUEST_REPLACE).show(supportFragmentManager, "insert_menu")
    }

    /** Shows the panel asked for, or the main menu when none is. */
    fun showMenuPanel(shouldShowBackground: Boolean = false, shouldShowImage: Boolean = false, shouldShowText: Boolean = false) {
        // Several true flags show several panels at once; the main menu shows only when all three
        // are false.
        fun show(on: Boolean) = if (on) View.VISIBLE else View.GONE
        menuBinding.backgroundMenu.visibility = show(shouldShowBackground)
        menuBinding.imageMenu.visibility = show(shouldShowImage)
        menuBinding.textMenu.visibility = show(shouldShowText)
        menuBinding.menuLayout.visibility = show(!shouldShowBackground && !shouldShowImage && !shouldShowText)
    }

    suspend fun resizeTemplate() {
        // Sends the template read at start; the result comes back through resizeLauncher as code
        // 2.
        resizeLauncher.launch(Intent(this, ResizeActivity::class.java).putExtra("data", template))
    }

    fun closeEditor() = finish()

    fun handleToolbarClick() {
        // Same code 4 that back runs while the main menu shows.
        EditorActionRunner(this, 4).invoke()
    }

    fun handleToolbarSecondaryClick() {
        EditorActionRunner(this, 8).invoke()
    }

    /** The error popup's button closes the editor; the premium popup's opens the paywall. */
    private fun showPopup(config: PopupConfig) {
        val builder = AlertDialog.Builder(this)
        // Title, message and icon are each set only when the config supplies a resource.
        config.titleRes()?.let { builder.setTitle(it) }
        config.bodyRes()?.let { builder.setMessage(it) }
        config.iconRes()?.let { builder.setIcon(it) }
        config.buttonTextRes()?.let {
            // The error popup is recognised by identity with ErrorPopupStrings.INSTANCE. Any other
            // config with a button opens the paywall, with source snap_bg_editor_popup.
            builder.setPositiveButton(it) { _, _ ->
                if (config === ErrorPopupStrings.INSTANCE) EditorActionRunner(this, 11).invoke() else showProDialog("snap_bg_editor_popup")
            }
        }
        // The secondary button only closes the dialog.
        config.secondaryTextRes()?.let { builder.setNegativeButton(it, null) }
        builder.show()
    }

    /**
     * The request keys are also the keys of photoPickers and of the fragment result listeners. As
     * for masks, 4 makes applyLayerResultDefault pass a null uri, and 12 nulls both uri and
     * editType. updateLayerDefault passes on only layerId, adjusts and editType.
     */
    companion object {
        const val REQUEST_INSERT = "editor_insert"
        const val REQUEST_REPLACE = "editor_replace"
        const val KEY_CUTOUT = "cutout"

        /** applyLayerResult as Java calls it: mask bit i set means argument i is null. */
        @JvmStatic
        fun applyLayerResultDefault(editor: LayerEditorActivity, layerId: Int, success: Boolean, uri: Uri?, editType: EditType?, mask: Int) =
            editor.applyLayerResult(layerId, success, if (mask and 4 != 0) null else uri, if (mask and 8 != 0) null else editType)

        /** updateLayer as Java calls it; its only caller sets just adjusts and editType. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun updateLayerDefault(
            editor: LayerEditorActivity, layerId: Int, uri: Uri?, title: String?, transformInfo: TransformInfo?, isLocked: Boolean?,
            isHidden: Boolean?, adjusts: List<*>?, editType: EditType?, tag: String?, filter: String?, mask: Int,
        ) = editor.updateLayer(layerId, adjusts, editType)
    }
}

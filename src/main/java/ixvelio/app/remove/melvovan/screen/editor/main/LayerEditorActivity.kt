package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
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
import ej.runJava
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

/** The menu views of the layer editor. */
class EditorMenuBinding(
    val menuLayout: EditorMenuLayout,
    val backgroundMenu: LayerMenuPanel,
    val imageMenu: LayerMenuPanel,
    val textMenu: LayerMenuPanel,
)

/**
 * The layer editor, opened with a Template in "data": the template's concepts become layers on
 * the canvas, which the user selects, adjusts, replaces, adds to, resizes and saves.
 */
class LayerEditorActivity : BaseActivity() {

    lateinit var menuBinding: EditorMenuBinding
    lateinit var previewView: LayerPreviewView
    private lateinit var loadingView: View

    val featureGate = FeatureGate()
    val saveHandler = SaveHandler()

    /** The paywall (its result runs pendingAction), background removal, and resize. */
    val proLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 0))
    val removeBackgroundLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 1))
    val resizeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 2))

    var pendingAction: (() -> Unit)? = null
    var selectedLayerId: Int? = null
    var aspectRatio = AspectRatio(1, 1)

    lateinit var template: Template
        private set

    /** The layers in canvas order (bottom first). */
    private val layers = mutableListOf<EditorMenuItem>()

    /**
     * (position, layer id) of the template's concepts placed so far. The placements run at once on
     * the IO dispatcher, and each reads these pairs and the layers to find its index: a placement
     * takes [placing] when it first reads the size or adds a pair, and addLayer releases it once
     * the layer is in, so each placement sees the ones before it complete.
     */
    private val placing = java.util.concurrent.locks.ReentrantLock()
    private val layerPositions = object : ArrayList<Any>() {
        override val size: Int
            get() {
                placing.lock()
                return super.size
            }

        override fun add(element: Any): Boolean {
            placing.lock()
            return super.add(element)
        }
    }

    /** The placing of the template's layers, then their refresh. */
    var loadJob: Job? = null
        private set

    val events = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 16)

    private val adjustmentListener = LayerAdjustmentListener(this)

    private val editorViewModel: EditorViewModel by viewModels {
        viewModelFactory {
            initializer {
                val activity = this@LayerEditorActivity
                EditorViewModel(ConfigProvider(applicationContext), activity.get(), activity.get(), applicationContext, activity.get())
            }
        }
    }

    override fun getViewModel(): EditorViewModel = editorViewModel

    override fun setUpContent() {
        setContentView(R.layout.activity_layer_editor)
        previewView = findViewById(R.id.previewView)
        loadingView = findViewById(R.id.loadingView)
        menuBinding = EditorMenuBinding(
            findViewById(R.id.menuLayout),
            findViewById(R.id.backgroundMenu),
            findViewById(R.id.imageMenu),
            findViewById(R.id.textMenu),
        )
        template = EditorActionRunner(this, -1).invoke() as Template
        aspectRatio = AspectRatio(template.width, template.height)
        editorViewModel.templateId = template.id

        findViewById<View>(R.id.btnBack).setOnClickListener(ToolbarClickListener(this, 0))
        findViewById<View>(R.id.btnClose).setOnClickListener(ToolbarClickListener(this, 1))
        findViewById<View>(R.id.btnSave).setOnClickListener(ToolbarClickListener(this, 2))
        val menu = menuBinding.menuLayout
        menu.controller.onRefresh = { showMenuPanel() }
        menu.insertButton.setOnClickListener { EditorActionRunner(this, 5).invoke() }
        menu.resizeButton.setOnClickListener { EditorActionRunner(this, 6).invoke() }
        menu.textButton.setOnClickListener { EditorActionRunner(this, 7).invoke() }
        for (panel in listOf(menuBinding.backgroundMenu, menuBinding.imageMenu, menuBinding.textMenu)) {
            panel.findViewById<View>(R.id.btnPanelClose).setOnClickListener { EditorActionRunner(this, 0).invoke() }
        }
        menuBinding.imageMenu.findViewById<View>(R.id.btnReplace).setOnClickListener {
            showInsertMenu(menuBinding.imageMenu.currentItem)
        }
        menuBinding.imageMenu.findViewById<SeekBar>(R.id.seekBrightness).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val layer = selectedLayerId?.let { findLayerItem(it) } ?: return
                    adjustmentListener.applyAdjustments(layer, listOf("brightness" to seekBar.progress - 100))
                }
            })
        previewView.setOnClickListener {
            previewView.clearSelection()
            selectedLayerId = null
            showMenuPanel()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val panelOpen = menuBinding.menuLayout.visibility != View.VISIBLE
                EditorActionRunner(this@LayerEditorActivity, if (panelOpen) 1 else 4).invoke()
            }
        })

        supportFragmentManager.setFragmentResultListener(REQUEST_INSERT, this, EditorResultCallback(this, 3))
        supportFragmentManager.setFragmentResultListener(REQUEST_REPLACE, this, EditorResultCallback(this, 4))
        supportFragmentManager.setFragmentResultListener("sky_wizard", this) { _, _ ->
            EditorActionRunner(this, 10).invoke()
        }

        lifecycleScope.launch {
            editorViewModel.initState.collectLatest { state -> runJava(EditorStateHandler(this@LayerEditorActivity, null), state) }
        }
        lifecycleScope.launch {
            editorViewModel.popup.collect { config ->
                if (config != null) {
                    editorViewModel.popup.value = null
                    showPopup(config)
                }
            }
        }
        loadJob = lifecycleScope.launch {
            coroutineScope { runJava(LoadConceptLayers(template.concepts, this@LayerEditorActivity, layerPositions, null), this) }
            runJava(RefreshLayersCoroutine(this@LayerEditorActivity, null), this)
        }
    }

    fun getLayers(): List<EditorMenuItem> = synchronized(layers) { layers.toList() }

    fun findLayerItem(layerId: Int): EditorMenuItem? = getLayers().firstOrNull { it.layerId == layerId }

    fun getLayerTransformInfo(layerId: Int): TransformInfo? = findLayerItem(layerId)?.transformInfo

    /** The layer for a template concept; null for an unknown type or a concept without content. */
    fun createLayer(concept: Concept): EditorMenuItem? {
        val transformInfo = TransformInfo(concept.x, concept.y, concept.width, concept.height, aspectWidth = aspectRatio.width)
        val layerId = View.generateViewId()
        return when (concept.type) {
            "background" -> EditorMenuBackgroundItem(layerId, concept.url?.toUri(), transformInfo)
            "image" -> concept.url?.let { EditorMenuImageItem(layerId, it.toUri(), concept.text, transformInfo) }
            "text" -> concept.text?.let { EditorMenuTextItem(layerId, it, transformInfo) }
            else -> null
        }
    }

    fun createLayer(item: StockPhotoItem): EditorMenuItem? = ImageItemFactory.create(item, aspectRatio, View.generateViewId())

    /** Puts layer at index (the top when null) and shows it; select opens its menu, record adds an edit. */
    fun addLayer(layer: EditorMenuItem, select: Boolean, record: Boolean, index: Int?, animate: Boolean) {
        synchronized(layers) { layers.add((index ?: layers.size).coerceIn(0, layers.size), layer) }
        while (placing.isHeldByCurrentThread) placing.unlock()
        if (record) EditHistory.record(EditType.ADD)
        runOnUiThread {
            refreshLayers()
            if (select) {
                selectedLayerId = layer.layerId
                lifecycleScope.launch { selectLayer(true, layer.layerId) }
            }
        }
    }

    fun addLayerToCanvas(layer: EditorMenuItem, select: Boolean, record: Boolean) = addLayer(layer, select, record, null, true)

    fun replaceLayer(old: EditorMenuItem, new: EditorMenuItem, record: Boolean) {
        synchronized(layers) {
            val index = layers.indexOfFirst { it.layerId == old.layerId }
            if (index < 0) return
            layers[index] = new
        }
        if (record) EditHistory.record(EditType.REPLACE)
        runOnUiThread { refreshLayers() }
    }

    /** Shows one view per layer, in layer order, each with the layer's id. */
    fun refreshLayers() {
        val container = previewView.layerContainerView
        val items = getLayers()
        for (i in container.childCount - 1 downTo 0) {
            if (items.none { it.layerId == container.getChildAt(i).id }) container.removeViewAt(i)
        }
        items.forEachIndexed { index, item ->
            val view = container.findViewById(item.layerId) ?: createLayerView(item)
            if (container.indexOfChild(view) != index) {
                container.removeView(view)
                container.addView(view, index)
            }
            bindLayerView(view, item)
        }
    }

    private fun createLayerView(item: EditorMenuItem): View =
        (if (item is EditorMenuTextItem) TextView(this) else ImageView(this)).apply {
            id = item.layerId
            setOnClickListener {
                selectedLayerId = item.layerId
                lifecycleScope.launch { selectLayer(false, item.layerId) }
            }
        }

    private fun bindLayerView(view: View, item: EditorMenuItem) {
        val info = item.transformInfo
        val container = previewView.layerContainerView
        if (container.width > 0 && container.height > 0) {
            view.layoutParams = android.widget.FrameLayout.LayoutParams(
                (info.width * container.width).toInt(), (info.height * container.height).toInt())
            view.translationX = info.x * container.width
            view.translationY = info.y * container.height
        }
        view.rotation = info.rotation
        when (item) {
            is EditorMenuTextItem -> (view as TextView).text = item.text
            is EditorMenuImageItem -> {
                view.visibility = if (item.isHidden) View.GONE else View.VISIBLE
                view.scaleX = if (item.isFlipped) -1f else 1f
                (view as ImageView).load(item.uri?.let { editorViewModel.resolveUri(it, null) })
            }
            is EditorMenuBackgroundItem -> (view as ImageView).load(item.uri?.let { editorViewModel.resolveUri(it, null) })
        }
    }

    /** The layer's processed result: on success it shows uri, otherwise its result is cleared. */
    fun applyLayerResult(layerId: Int, success: Boolean, uri: Uri?, editType: EditType?) {
        val item = findLayerItem(layerId) as? EditorMenuImageItem ?: return
        replaceLayer(item, item.copy(uri = if (success) uri else null), false)
        if (success && editType != null) EditHistory.record(editType)
    }

    /** Changes the given fields of the layer (null keeps a field) and records editType. */
    fun updateLayer(
        layerId: Int,
        uri: Uri? = null,
        title: String? = null,
        transformInfo: TransformInfo? = null,
        isLocked: Boolean? = null,
        isHidden: Boolean? = null,
        adjusts: List<*>? = null,
        editType: EditType? = null,
        tag: String? = null,
        filter: String? = null,
    ) {
        val item = findLayerItem(layerId) ?: return
        val updated = if (item is EditorMenuImageItem) {
            item.copy(
                uri = uri ?: item.uri,
                title = title ?: item.title,
                transformInfo = transformInfo ?: item.transformInfo,
                isLocked = isLocked ?: item.isLocked,
                isHidden = isHidden ?: item.isHidden,
                adjusts = adjusts ?: item.adjusts,
                tag = tag ?: item.tag,
                filter = filter ?: item.filter,
            )
        } else {
            item.withTransformInfo(transformInfo ?: item.transformInfo)
        }
        replaceLayer(item, updated, false)
        if (editType != null) EditHistory.record(editType)
    }

    fun hideLoading() {
        runOnUiThread { loadingView.visibility = View.GONE }
    }

    fun applyResize(result: ResizeActivity.ResizeResult) {
        aspectRatio = AspectRatio(result.width, result.height)
        refreshLayers()
    }

    fun postEvent(event: Any) {
        events.tryEmit(event)
    }

    suspend fun addStockPhotoToLayer(item: StockPhotoItem, layer: EditorMenuImageItem) {
        val imageItem = ImageItemFactory.create(item, aspectRatio, layer.layerId) ?: return
        replaceLayer(layer, layer.copy(uri = imageItem.uri, title = imageItem.title), true)
    }

    suspend fun addStockPhotoToCanvas(item: StockPhotoItem) {
        createLayer(item)?.let { addLayerToCanvas(it, true, true) }
    }

    fun addShapeLayer(shape: ImageGraphicShape) {
        val uri = shape.getResizePath(aspectRatio.width, aspectRatio.height).toUri()
        addLayerToCanvas(EditorMenuImageItem(View.generateViewId(), uri, shape.id, centredTransform()), true, true)
    }

    fun addTextLayer() {
        addLayerToCanvas(EditorMenuTextItem(View.generateViewId(), getString(R.string.editor_default_text), centredTransform()), true, true)
    }

    /** Shows uri in the selected image layer, or in a new one, once the view model has processed it. */
    fun loadUri(uri: Uri) {
        val selected = selectedLayerId?.let { findLayerItem(it) } as? EditorMenuImageItem
        val layerId = selected?.layerId
            ?: EditorMenuImageItem(View.generateViewId(), null, uri.lastPathSegment, centredTransform())
                .also { addLayerToCanvas(it, true, true) }.layerId
        editorViewModel.processLayer(layerId, uri)
    }

    private fun centredTransform() = TransformInfo(0.25f, 0.25f, 0.5f, 0.5f, aspectWidth = aspectRatio.width)

    fun showProDialog(source: String) {
        proLauncher.launch(AppHelpers.createPremiumIntent(this, source, PaywallMode.DEFAULT, false))
    }

    fun showDiscardDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.popup_back_body)
            .setPositiveButton(android.R.string.ok) { _, _ -> EditorActionRunner(this, 9).invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The insert menu; with a layer, its choice replaces that layer's image. */
    fun showInsertMenu(layer: EditorMenuItem?) {
        InsertMenuDialog.newInstance(if (layer == null) REQUEST_INSERT else REQUEST_REPLACE)
            .show(supportFragmentManager, "insert_menu")
    }

    /** Shows the panel asked for, or the main menu when none is. */
    fun showMenuPanel(shouldShowBackground: Boolean = false, shouldShowImage: Boolean = false, shouldShowText: Boolean = false) {
        menuBinding.backgroundMenu.visibility = if (shouldShowBackground) View.VISIBLE else View.GONE
        menuBinding.imageMenu.visibility = if (shouldShowImage) View.VISIBLE else View.GONE
        menuBinding.textMenu.visibility = if (shouldShowText) View.VISIBLE else View.GONE
        menuBinding.menuLayout.visibility =
            if (shouldShowBackground || shouldShowImage || shouldShowText) View.GONE else View.VISIBLE
    }

    suspend fun resizeTemplate() {
        resizeLauncher.launch(Intent(this, ResizeActivity::class.java).putExtra("data", template))
    }

    fun closeEditor() {
        finish()
    }

    fun handleToolbarClick() {
        EditorActionRunner(this, 4).invoke()
    }

    fun handleToolbarSecondaryClick() {
        EditorActionRunner(this, 8).invoke()
    }

    /** The premium popup's button opens the paywall; the error popup's button closes the editor. */
    private fun showPopup(config: PopupConfig) {
        val builder = AlertDialog.Builder(this)
        config.titleRes()?.let { builder.setTitle(it) }
        config.bodyRes()?.let { builder.setMessage(it) }
        config.iconRes()?.let { builder.setIcon(it) }
        config.buttonTextRes()?.let {
            builder.setPositiveButton(it) { _, _ ->
                if (config === ErrorPopupStrings.INSTANCE) EditorActionRunner(this, 11).invoke()
                else showProDialog("snap_bg_editor_popup")
            }
        }
        config.secondaryTextRes()?.let { builder.setNegativeButton(it, null) }
        builder.show()
    }

    companion object {
        const val INIT_MARKER = 0
        const val REQUEST_INSERT = "editor_insert"
        const val REQUEST_REPLACE = "editor_replace"

        /** applyLayerResult as Java calls it: bit i of mask set means argument i takes its default (null). */
        @JvmStatic
        fun applyLayerResultDefault(editor: LayerEditorActivity, layerId: Int, success: Boolean, uri: Uri?, editType: EditType?, mask: Int) =
            editor.applyLayerResult(layerId, success, if (mask and 4 != 0) null else uri, if (mask and 8 != 0) null else editType)

        /** updateLayer as Java calls it: bit i of mask set means argument i takes its default (null). */
        @JvmStatic
        fun updateLayerDefault(
            editor: LayerEditorActivity, layerId: Int, uri: Uri?, title: String?, transformInfo: TransformInfo?,
            isLocked: Boolean?, isHidden: Boolean?, adjusts: List<*>?, editType: EditType?, tag: String?, filter: String?,
            mask: Int,
        ) {
            fun <T> arg(i: Int, value: T): T? = if (mask and (1 shl i) != 0) null else value
            editor.updateLayer(
                layerId, arg(1, uri), arg(2, title), arg(3, transformInfo), arg(4, isLocked), arg(5, isHidden),
                arg(6, adjusts), arg(7, editType), arg(8, tag), arg(9, filter),
            )
        }
    }
}

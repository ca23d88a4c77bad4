/*
 * Runs the background-removal editing screen. It binds the layout by hand, wires the canvas, tabs,
 * slider and toolbar buttons to two Koin view models, and finishes the host activity when the user
 * leaves or a follow-up screen returns OK. mainViewModel holds the undo/redo history, the selected
 * menu, the error state and the result URI. editorViewModel supplies the brush size, source
 * bitmaps, image and mask URIs, layers and metadata. Data runs in a loop: editorViewModel's
 * bitmaps go to mainViewModel.onInit, events from both models reach handleEvent, and a
 * CreateBitmap event has the canvas render a bitmap that goes back to
 * mainViewModel.onBitmapCreated. Views exist only between onCreateView and onDestroyView, and most
 * handlers dereference binding with !! on that assumption.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import base.BaseActivity

import canvas.CanvasInit
import app.removebg.RemoveBackgroundViewModel

import com.bumptech.glide.EditorHelpers
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import common.EditSnapshot
import common.RemoveBackgroundMainEditorEvent
import common.RemoveBackgroundMainEditorUiState

import app.databinding.RemoveBackgroundBinding

import editor.CreateBitmap
import app.removebg.editor.CollectErrorsCoroutine
import app.removebg.editor.CollectEventsCoroutine
import app.removebg.editor.CollectMainStateCoroutine
import app.removebg.editor.CollectSecondaryStateCoroutine
import app.removebg.editor.CollectStateCoroutine
import app.removebg.editor.CollectTertiaryStateCoroutine
import app.removebg.editor.CollectUiCoroutine
import app.removebg.editor.EditorActionLambda
import app.removebg.editor.RemoveBackgroundEditorViewModel
import app.removebg.editor.ToolbarClickListener
import app.removebg.editor.observeEditorState
import editor.SharedEditorViewModel

import kotlinx.coroutines.launch

import java.util.Stack

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity

import ixvelio.app.remove.screen.base.ErrorState

import tabindicator.ViewTabIndicatorBinding

/**
 * Suppresses the lint warning raised by the preview button's touch listener, which consumes
 * touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class RemoveBackgroundMainEditorFragment : Fragment() {

    companion object {
        const val REQUEST_CODE = 0

        /**
         * An error of either view model: shown as the screen's error state. An error standing on
         * either view model stays shown until both are cleared.
         */
        fun handleError(fragment: RemoveBackgroundMainEditorFragment, error: ErrorState) {
            // The incoming error wins if it is itself a snapshot; otherwise the main model's
            // current error is tried, then the editor model's. For example, a non-snapshot error
            // arriving while editorViewModel.errorState still holds a snapshot re-shows that
            // snapshot instead of clearing the screen.
            val standing = error as? EditSnapshot
                ?: fragment.mainViewModel.errorState.value as? EditSnapshot
                ?: fragment.editorViewModel.errorState.value as? EditSnapshot
            // After onDestroyView the binding is null and there are no views to update, so the
            // error is dropped.
            if (fragment.binding != null) fragment.handleUiState(standing ?: error)
        }
    }

    /**
     * Koin's viewModel() scopes both models to this fragment, so they outlive view recreation and
     * keep history and state across it.
     */
    val mainViewModel: RemoveBackgroundEditorViewModel by viewModel()

    val editorViewModel: RemoveBackgroundViewModel by viewModel()

    private val sharedViewModel: SharedEditorViewModel by inject()

    /**
     * Registered as a field initializer because the launcher must exist before the fragment
     * reaches the started state.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result from the launched screen closes the editor; any other result
                // leaves the user back in this fragment.
                activity?.finish()
            }
        }

    /**
     * Non-null only between onCreateView and onDestroyView; any code that runs outside that window
     * must use the safe-call form.
     */
    @JvmField
    var binding: RemoveBackgroundBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle rather than the view's, so initialization runs once per
        // fragment instance and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            mainViewModel.initialize()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the container adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_remove_background_main_editor, container, false)
        // Every child below is required; the first one that is missing is reported by its id
        var missingId = R.id.back
        // Each lookup first records its id in missingId; a failed lookup leaves the block early,
        // and the code after the block reports the id that failed.
        run {
            val back = ViewBindings.findChildViewById<ImageButton>(view, R.id.back) ?: return@run
            missingId = R.id.blockView
            val blockView = ViewBindings.findChildViewById<View>(view, R.id.blockView) ?: return@run
            missingId = R.id.bottom_layout
            // This view, brush_size_title, tab_layout_des and toolbar are only checked for
            // presence and are not passed into the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_layout) ?: return@run
            missingId = R.id.brush_size
            val brushSize = ViewBindings.findChildViewById<View>(view, R.id.brush_size) ?: return@run
            missingId = R.id.brush_size_title
            ViewBindings.findChildViewById<TextView>(view, R.id.brush_size_title) ?: return@run
            missingId = R.id.btn_crop
            val btnCrop = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_crop) ?: return@run
            missingId = R.id.btn_refresh
            val btnRefresh = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_refresh) ?: return@run
            missingId = R.id.btnRetry
            val btnRetry = ViewBindings.findChildViewById<TextView>(view, R.id.btnRetry) ?: return@run
            missingId = R.id.edit_background
            val editBackground =
                ViewBindings.findChildViewById<MaterialButton>(view, R.id.edit_background) ?: return@run
            missingId = R.id.minimap
            val minimap = ViewBindings.findChildViewById<MiniMapImageView>(view, R.id.minimap) ?: return@run
            missingId = R.id.preview
            val preview = ViewBindings.findChildViewById<ImageButton>(view, R.id.preview) ?: return@run
            missingId = R.id.redo
            val redo = ViewBindings.findChildViewById<ImageButton>(view, R.id.redo) ?: return@run
            missingId = R.id.save
            val save = ViewBindings.findChildViewById<SaveButton>(view, R.id.save) ?: return@run
            missingId = R.id.slider
            val slider = ViewBindings.findChildViewById<Slider>(view, R.id.slider) ?: return@run
            missingId = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout) ?: return@run
            missingId = R.id.tab_layout_des
            ViewBindings.findChildViewById<TextView>(view, R.id.tab_layout_des) ?: return@run
            missingId = R.id.toolbar
            ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: return@run
            missingId = R.id.undo
            val undo = ViewBindings.findChildViewById<ImageButton>(view, R.id.undo) ?: return@run
            missingId = R.id.vSnapPad
            val vSnapPad =
                ViewBindings.findChildViewById<RemoveBackgroundEditorView>(view, R.id.vSnapPad) ?: return@run
            // The layout's root must be a ConstraintLayout; any other root type fails this cast.
            val binding = RemoveBackgroundBinding(
                view as ConstraintLayout,
                back, blockView, brushSize, btnCrop, btnRefresh,
                btnRetry, editBackground, minimap, preview, redo,
                save, slider, tabLayout, undo, vSnapPad
            )
            this.binding = binding
            return binding.root
        }
        // For example, if every view up to the slider is found but the slider is missing,
        // missingId still equals R.id.slider and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after they are destroyed;
        // view-bound callbacks that run later see null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against the view's lifecycle, so the callback is removed with the view, and
        // the system back gesture and the toolbar back button share one handler.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            handleBackClick()
        }

        binding!!.back.setOnClickListener {
            handleBackClick()
        }

        binding!!.save.setOnClick(EditorActionLambda(this, 1))

        binding!!.btnRefresh.setOnClickListener(ToolbarClickListener(this, 4))

        binding!!.btnCrop.setOnClickListener(ToolbarClickListener(this, 5))

        // Holding the preview button shows the image without the edited canvas
        binding!!.preview.setOnTouchListener { _, event ->
            when (event.action) {
                // While the button is held, the canvas is hidden so the unedited image shows
                // underneath.
                MotionEvent.ACTION_DOWN -> binding?.vSnapPad?.hideCanvas()
                // CANCEL also restores the canvas, so an interrupted gesture cannot leave it
                // hidden.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding?.vSnapPad?.hideCanvas(false)
            }
            // Returning true consumes the whole gesture, which is what lets the button receive the
            // matching UP or CANCEL.
            return@setOnTouchListener true
        }

        binding!!.undo.setOnClickListener(ToolbarClickListener(this, 1))

        binding!!.redo.setOnClickListener(ToolbarClickListener(this, 2))

        // Khởi tạo trạng thái ban đầu của các button
        binding!!.let { b ->
            val undoStack = mainViewModel.undoStack ?: Stack()
            // The stacks kept in mainViewModel survive view recreation; fresh empty stacks are
            // used when none has been stored yet.
            val redoStack = mainViewModel.redoStack ?: Stack()
            // Must run before updateButtonStates so the enabled states reflect the restored brush
            // history.
            b.vSnapPad.setHistory(undoStack, redoStack)
        }
        updateButtonStates()

        // Tab 0
        binding!!.tabLayout.getTabAt(0)?.let { tab ->
            val label = getString(R.string.remove_background_subtitle_erase)
            val inflater = LayoutInflater.from(requireContext())
            // This local binding shadows the fragment's binding field inside the let block.
            val binding = ViewTabIndicatorBinding.inflate(inflater)
            val labelView = binding.root
            (labelView as TextView).text = label
            labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_eraser, 0, 0, 0)
            tab.customView = labelView
        }

        // Tab 1
        binding!!.tabLayout.getTabAt(1)?.let { tab ->
            val label = getString(R.string.remove_background_subtitle_restore)
            val inflater = LayoutInflater.from(requireContext())
            val binding = ViewTabIndicatorBinding.inflate(inflater)
            val labelView = binding.root
            (labelView as TextView).text = label
            labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_revert, 0, 0, 0)
            tab.customView = labelView
        }

        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0, so tab positions map directly to menu
                // indices.
                mainViewModel.onChangeMenuClick(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The listener is already attached, so selecting a different tab here reports its position
        // back through onChangeMenuClick; selecting the tab that is already current (tab 0 at
        // first) triggers only onTabReselected, which does nothing. For example, ordinal 1 selects
        // the restore tab and calls onChangeMenuClick(1).
        val menuIndex = mainViewModel.uiState.value.menu.ordinal
        binding!!.tabLayout.getTabAt(menuIndex)?.select()

        //Slider
        binding!!.slider.let { slider ->
            slider.addOnChangeListener { _, value, _ ->
                handleSliderChangeValue(value)
            }

            // A drag on the slider switches the editor into brush-size preview mode and restores
            // it when the drag ends.
            slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    handleSliderStartChange()
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    handleSliderStopChange()
                }
            })
        }

        //Canvas
        binding!!.brushSize.visibility = View.GONE

        binding!!.vSnapPad.setOnBrushChangeListener {
            // Kept in the view model so the next snapshot saves these strokes.
            val brush = binding!!.vSnapPad.views.brushView as BrushImageView
            mainViewModel.undoStack = brush.undoStack
            mainViewModel.redoStack = brush.redoStack
            // Undo and redo are re-evaluated after every stroke change, because the brush's own
            // path lists count toward both.
            updateButtonStates()
        }

        // Connects the minimap so it can be shown and hidden through vSnapPad.
        binding!!.vSnapPad.setMiniMapView(binding!!.minimap)

        binding!!.editBackground.setOnClickListener(ToolbarClickListener(this, 0))

        // ------------ COLLECTORS ------------
        EditorHelpers.repeatWhileViewStarted(this) {
            // Each brush-size emission resizes both the preview square and the canvas brush.
            editorViewModel.uiState.collect { state ->
                updateCanvasSize(state.brushSize)
            }
        }
        EditorHelpers.repeatWhileViewStarted(this) {
            // Bitmaps produced by editorViewModel seed mainViewModel, which is how the editing
            // session gets its image.
            editorViewModel.bitmaps.collect { bitmap ->
                mainViewModel.onInit(bitmap)
            }
        }
        EditorHelpers.repeatWhileViewStarted(this) {
            // Events from both view models go through the same handleEvent.
            editorViewModel.events.collect { event ->
                handleEvent(event)
            }
        }
        EditorHelpers.repeatWhileViewStarted(this) {
            mainViewModel.events.collect { event ->
                handleEvent(event)
            }
        }
        EditorHelpers.repeatWhileViewStarted(this) {
            // Any main UI state change may alter history, so the buttons are recomputed on every
            // emission.
            mainViewModel.uiState.collect {
                updateButtonStates()
            }
        }
        EditorHelpers.repeatWhileViewStarted(this) {
            mainViewModel.errorState.collect { state ->
                handleUiState(state)
            }
        }
        EditorHelpers.repeatWhileViewStarted(this) {
            // A custom-background request opens the follow-up screen with the images it carries,
            // or with null for the stored ones.
            mainViewModel.customBackgroundRequests.collect { images ->
                openMelvoVanActivity(images)
            }
        }
        // The helper collectors receive the fragment through this reference, because inside the
        // lambdas `this` is the coroutine scope that they are invoked with.
        val fragment = this
        EditorHelpers.repeatWhileViewStarted(this) { CollectStateCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { CollectEventsCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { CollectErrorsCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { CollectUiCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { CollectMainStateCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { CollectSecondaryStateCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { CollectTertiaryStateCoroutine(fragment)(this) }
        EditorHelpers.repeatWhileViewStarted(this) { observeEditorState(fragment) }
    }

    fun handleBackClick() {
        // A null result URI triggers a confirmation before leaving; with a result URI, the
        // activity finishes right away.
        if (mainViewModel.uiState.value.resultUri == null) {
            val baseActivity = activity as? BaseActivity
            // If the host is not a BaseActivity, no dialog is shown and back does nothing.
            if (baseActivity != null) {
                val message = getString(R.string.popup_back_body)
                baseActivity.showConfirmDialog(
                    message = message,
                    onConfirm = {
                        activity?.finish()
                    },
                    onCancel = {}
                )
            }
        } else {
            activity?.finish()
        }

        val bundle = Bundle()
        // Logged on every call, including when the confirmation is later cancelled.
        Firebase.analytics.logEvent("REMOVEBG_RESULT_CLICK_BACK", bundle)
    }

    fun handleEvent(event: RemoveBackgroundMainEditorEvent) {
        when (event) {
            is CanvasInit -> {
                // A canvas-ready event from either model triggers the editor model's
                // initialization.
                editorViewModel.onInit()
            }

            is CreateBitmap -> {
                // The canvas renders its current content asynchronously and hands the bitmap to
                // mainViewModel; other event types are ignored.
                binding!!.vSnapPad.createBitmap { bitmap ->
                    mainViewModel.onBitmapCreated(bitmap)
                }
            }
        }
    }

    fun openMelvoVanActivity(images: Pair<String?, String?>?) {
        // Image and mask fall back independently: for example, images = ("a", null) takes the
        // image from "a" and the mask from editorViewModel's maskUri.
        val image = images?.first?.let { Uri.parse(it) }
            ?: editorViewModel.uiState.value.imageUri?.let { Uri.parse(it) }
        val mask = images?.second?.let { Uri.parse(it) }
            ?: editorViewModel.uiState.value.maskUri?.let { Uri.parse(it) }

        // Layers are only carried over when no new images were handed in
        val layers = if (images == null) editorViewModel.uiState.value.layers else null

        val context = requireContext()
        // Metadata always comes from editorViewModel, whatever images were passed in.
        val melvoVanItem = MelvoVanMainActivity.MelvoVanRemoveBackgroundItem(
            image,
            mask,
            layers,
            editorViewModel.uiState.value.metadata
        )

        val intent = Intent(context, MelvoVanMainActivity::class.java).apply {
            putExtra("KEY_DATA", melvoVanItem)
        }
        // The launcher's callback finishes this screen's activity when the follow-up screen
        // returns OK.
        activityResultLauncher.launch(intent)
    }

    private fun updateCanvasSize(size: Int) {
        val brushSizeView = binding!!.brushSize
        val params = brushSizeView.layoutParams as ConstraintLayout.LayoutParams
        // The preview square is sized to the brush diameter in screen pixels.
        params.width = size
        params.height = size
        brushSizeView.layoutParams = params

        val editorView = binding!!.vSnapPad
        val sizePx = size.toFloat()
        editorView.brushSize = sizePx
        val brushView = editorView.views.brushView as BrushImageView
        // For example, size 60 at zoom scale 2 gives brushRadius 60 / 2 / 2 = 15.
        val scale = editorView.engine.transform.getScale()
        // Radius in image coordinates, so the stroke keeps its on-screen size at any zoom
        brushView.brushRadius = sizePx / scale / 2
        brushView.scale = scale
    }

    private fun handleSliderStartChange() {
        // Pinch-zoom and panning are disabled during the drag so touches cannot move the image
        // while the size is changing.
        binding?.vSnapPad?.scaleEnabled = false
        binding?.vSnapPad?.moveEnabled = false

        binding?.vSnapPad?.hideMiniMap()
        binding?.vSnapPad?.hideCanvas()
        binding?.brushSize?.visibility = View.VISIBLE
    }

    private fun handleSliderChangeValue(value: Float) {
        // The value is truncated before scaling, so 37.8 becomes 37 and is sent as 0.37.
        binding?.vSnapPad?.setSliderValue(value.toInt() / 100f)
    }

    private fun handleSliderStopChange() {
        binding?.let { b ->
            b.vSnapPad.scaleEnabled = true
            b.vSnapPad.moveEnabled = true

            b.vSnapPad.hideCanvas(false)
            b.brushSize.visibility = View.GONE
        }
    }

    private fun handleEditBackgroundClick() {
        // Delegates to mainViewModel, which owns the request.
        mainViewModel.requestEditBackground()
    }

    private fun updateButtonStates() {
        val b = binding!!
        // Undo is possible if the brush has uncommitted strokes or the saved history has items;
        // for example, no brush paths but one history item still enables undo.
        val canUndo =
            (binding!!.vSnapPad.views.brushView as BrushImageView).undoPaths.isNotEmpty() ||
                mainViewModel.history.undoItems.isNotEmpty()
        b.undo.isEnabled = canUndo

        val b1 = binding!!
        val canRedo =
            (binding!!.vSnapPad.views.brushView as BrushImageView).redoPaths.isNotEmpty() ||
                mainViewModel.history.redoItems.isNotEmpty()
        b1.redo.isEnabled = canRedo
    }

    private fun handleUiState(state: RemoveBackgroundMainEditorUiState) {
        // Only an EditSnapshot counts as an error; any other state clears the error UI.
        if (state is EditSnapshot) {
            val activity = activity as? BaseActivity
            // The error dialog appears only when the host is a BaseActivity, but the retry overlay
            // is shown either way.
            activity?.showError(state.error, state.message) {
                mainViewModel.onRetry(state)
            }
            // The block view covers the editor so it cannot be used while the error is pending.
            binding!!.blockView.visibility = View.VISIBLE
            val btnRetry = binding!!.btnRetry
            btnRetry.visibility = View.VISIBLE
            // The listener is replaced on each error, so retry always uses the latest snapshot.
            btnRetry.setOnClickListener {
                mainViewModel.onRetry(state)
            }
        } else {
            binding!!.btnRetry.visibility = View.GONE
            binding!!.blockView.visibility = View.GONE
        }
    }
}

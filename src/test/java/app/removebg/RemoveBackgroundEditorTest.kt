package app.removebg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.actions.ActionsActivity
import app.removebg.editor.BrushMode
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.io.File
import ads.RewardedAds
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.progress.ProgressState
import app.removebg.editor.ProcessingError
import app.ui.feedback.SaveButtonState
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import prefs.AppPreferences
import remoteconfig.PlanConfigProvider

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundEditorTest {

    private lateinit var controller: ActivityController<ActionsActivity>

    @After
    fun tearDown() {
        RewardedAds.watched = false
        PlanConfigProvider.activate(null)
        stopKoin()
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until condition holds (background work included), or fails. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun imageFile(): String {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(context.filesDir, "opened.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun open(): ActionsActivity {
        controller = Robolectric.buildActivity(ActionsActivity::class.java, ActionsActivity.newIntent(context, imageFile())).setup()
        val activity = controller.get()
        waitFor("the image") { fragment(activity).mainViewModel.editorState.value.maskBitmap != null }
        return activity
    }

    private fun fragment(activity: ActionsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.actions_container) as RemoveBackgroundMainEditorFragment

    private fun brush(activity: ActionsActivity) =
        fragment(activity).binding!!.editorView.views.brushView as BrushImageView

    private fun events(): List<String> = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    /** A stroke across the brush layer. */
    private fun stroke(activity: ActionsActivity) {
        val view = brush(activity)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, view.width.toFloat(), view.height.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openShowsTheImageTabsSliderMinimapAndButtonStates() {
        val activity = open()
        val binding = fragment(activity).binding!!
        val state = fragment(activity).mainViewModel.editorState.value
        assertEquals(40, state.initialBitmap!!.width)
        assertEquals(30, state.maskBitmap!!.height)
        assertEquals("Erase", (binding.tabLayout.getTabAt(0)!!.customView as TextView).text.toString())
        assertEquals("Restore", (binding.tabLayout.getTabAt(1)!!.customView as TextView).text.toString())
        assertFalse(binding.undo.isEnabled)
        assertFalse(binding.redo.isEnabled)
        assertNotNull(binding.minimap.drawable)
        // Restore tab: the brush restores.
        binding.tabLayout.getTabAt(1)!!.select()
        waitFor("restore mode") { brush(activity).brushMode == BrushMode.RESTORE }
        // Hold to preview hides the edited layer.
        val time = SystemClock.uptimeMillis()
        binding.preview.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.INVISIBLE, brush(activity).visibility)
        binding.preview.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(View.VISIBLE, brush(activity).visibility)
        // The slider sets the brush: 50 of 100 is half the largest size.
        binding.slider.value = 50f
        assertEquals(100f, binding.editorView.brushSize)
        assertEquals(100f / binding.editorView.engine.transform.getScale() / 2, brush(activity).brushRadius)
        stroke(activity)
        assertTrue(binding.undo.isEnabled)
        assertFalse(binding.redo.isEnabled)
    }

    private fun mainViewModel(activity: ActionsActivity) = fragment(activity).mainViewModel

    private fun history(activity: ActionsActivity) = mainViewModel(activity).editHistory

    /** A crop of the whole image: its composed mask comes back as a new result. */
    private fun newResult(activity: ActionsActivity) {
        val entries = history(activity).undoStack.size
        fragment(activity).binding!!.btnCrop.performClick()
        waitFor("the new result") { history(activity).undoStack.size == entries + 1 }
    }

    private fun maskPath(activity: ActionsActivity) = mainViewModel(activity).editorState.value.maskBitmapPath

    @Test
    fun undoAndRedoTakeBrushStrokesFirstThenTheEditHistory() {
        val activity = open()
        val binding = fragment(activity).binding!!
        stroke(activity)
        binding.undo.performClick()
        assertTrue(brush(activity).undoStack.isEmpty())
        assertEquals(1, brush(activity).redoStack.size)
        assertTrue(binding.redo.isEnabled)
        binding.redo.performClick()
        assertEquals(1, brush(activity).undoStack.size)
        assertTrue(brush(activity).redoStack.isEmpty())

        val firstMask = maskPath(activity)
        newResult(activity)
        val resultMask = maskPath(activity)
        assertTrue(resultMask != firstMask)
        // The stroke goes first, then the history entry, whose bitmaps are loaded again.
        binding.undo.performClick()
        assertTrue(brush(activity).undoStack.isEmpty())
        assertEquals(1, history(activity).undoStack.size)
        binding.undo.performClick()
        waitFor("the earlier result") { maskPath(activity) == firstMask }
        assertTrue(history(activity).undoStack.isEmpty())
        assertEquals(1, history(activity).redoStack.size)
        assertTrue(binding.redo.isEnabled)
        binding.redo.performClick()
        waitFor("the later result") { maskPath(activity) == resultMask }
        assertEquals(1, history(activity).undoStack.size)
        assertTrue(history(activity).redoStack.isEmpty())
        assertTrue(events().containsAll(listOf("REMOVEBG_RESULT_CLICK_UNDO", "REMOVEBG_RESULT_CLICK_REDO")))
    }

    @Test
    fun undoWithAnEmptyHistoryChangesNothing() {
        val activity = open()
        val before = mainViewModel(activity).editorState.value
        fragment(activity).binding!!.undo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(history(activity).undoStack.isEmpty())
        assertTrue(history(activity).redoStack.isEmpty())
        assertEquals(before, mainViewModel(activity).editorState.value)
    }

    @Test
    fun aNewResultEmptiesRedoAndResetEmptiesBoth() {
        val activity = open()
        val binding = fragment(activity).binding!!
        val firstMask = maskPath(activity)
        newResult(activity)
        newResult(activity)
        binding.undo.performClick()
        waitFor("the undo") { history(activity).redoStack.size == 1 }
        newResult(activity)
        assertTrue(history(activity).redoStack.isEmpty())
        assertEquals(2, history(activity).undoStack.size)

        binding.undo.performClick()
        waitFor("the undo") { history(activity).redoStack.size == 1 }
        stroke(activity)
        binding.btnRefresh.performClick()
        assertTrue(brush(activity).undoStack.isEmpty())
        waitFor("the reset") { history(activity).undoStack.isEmpty() && history(activity).redoStack.isEmpty() }
        waitFor("the first mask") { maskPath(activity) == firstMask }
        assertFalse(binding.undo.isEnabled)
        assertFalse(binding.redo.isEnabled)
        assertTrue(events().contains("REMOVEBG_RESULT_CLICK_RESET"))
    }

    @Test
    fun cropComposesTheMaskIntoANewResult() {
        val activity = open()
        stroke(activity)
        newResult(activity)
        assertNull(mainViewModel(activity).pendingState.value)
        assertTrue(File(maskPath(activity)!!).exists())
        assertTrue(events().contains("REMOVEBG_RESULT_CLICK_CROP"))
    }

    @Test
    fun editBackgroundWithoutEditsOpensMelvoVanWithTheOpenedImage() {
        val activity = open()
        fragment(activity).binding!!.editBackground.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MelvoVanMainActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        val item = intent.getParcelableExtra<MelvoVanMainActivity.MelvoVanRemoveBackgroundItem>("KEY_DATA")!!
        assertEquals(mainViewModel(activity).editorState.value.bitmapPath, item.originUri!!.path)
        assertTrue(events().contains("REMOVEBG_RESULT_CLICK_EDITBG"))
    }

    @Test
    fun editBackgroundAfterAnEditSavesTheMaskAndOpensMelvoVanWithIt() {
        val activity = open()
        stroke(activity)
        fragment(activity).binding!!.editBackground.performClick()
        waitFor("MelvoVan") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MelvoVanMainActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        val item = intent.getParcelableExtra<MelvoVanMainActivity.MelvoVanRemoveBackgroundItem>("KEY_DATA")!!
        assertEquals(mainViewModel(activity).editorState.value.bitmapPath, item.originUri!!.path)
        assertTrue(item.maskUri!!.path != maskPath(activity))
        assertTrue(File(item.maskUri!!.path!!).exists())
        assertNull(mainViewModel(activity).resultState.value)
    }

    @Test
    fun editBackgroundWithMelvoVanOffMakesTheCutOut() {
        val defaults = context.assets.open("remote_config_defaults.json").bufferedReader().use { it.readText() }
        PlanConfigProvider.activate(defaults.replace("\"enable_melvo_van\": true", "\"enable_melvo_van\": false"))
        val activity = open()
        fragment(activity).binding!!.editBackground.performClick()
        waitFor("the cut-out") { mainViewModel(activity).processedImagePath.value != null }
        assertNull(shadowOf(activity).peekNextStartedActivity())
        val cutOut = android.graphics.BitmapFactory.decodeFile(mainViewModel(activity).processedImagePath.value)
        assertEquals(40, cutOut.width)
    }

    @Test
    fun firstSaveExportsTheMaskAndSavesTheCutOut() {
        val activity = open()
        stroke(activity)
        fragment(activity).binding!!.save.performClick()
        waitFor("the save") { activity.savedResult != null }
        val saved = android.graphics.BitmapFactory.decodeFile(activity.savedResult!!.path)
        // The stroke crossed the middle of the image, far from the bottom-left corner.
        assertEquals(0, Color.alpha(saved.getPixel(20, 15)))
        assertEquals(Color.RED, saved.getPixel(0, 29))
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast())
        assertEquals(1, AppPreferences.getInt(context, "SAVED_REMOVE_BG_IMAGE_COUNT"))
        assertEquals(1, AppPreferences.getCount())
        waitFor("the saved state") { !mainViewModel(activity).editorState.value.isSaved }
        assertTrue(events().containsAll(listOf("REMOVEBG_RESULT_CLICK_SAVE", "SAVE_REMOVE_BACKGROUND")))
    }

    @Test
    fun aLimitedUserGetsTheLimitDialog() {
        AppPreferences.putInt(context, 1, "SAVED_REMOVE_BG_IMAGE_COUNT")
        AppPreferences.setCount(3)
        val activity = open()
        waitFor("the limit state") { fragment(activity).binding!!.saveButton.state == SaveButtonState.LIMIT }
        fragment(activity).binding!!.save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragment(activity).childFragmentManager.findFragmentByTag("LimitDialog"))
        assertNull(activity.savedResult)
    }

    @Test
    fun otherwiseTheEnhanceDialogSavesAfterAWatchedAd() {
        AppPreferences.putInt(context, 1, "SAVED_REMOVE_BG_IMAGE_COUNT")
        val activity = open()
        val fragment = fragment(activity)
        waitFor("the enabled state") { fragment.binding!!.saveButton.state == SaveButtonState.ENABLE }

        fun saveThroughDialog() {
            fragment.binding!!.save.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = fragment.childFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as DialogFragment
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The ad was not watched: the warning snack, no save.
        saveThroughDialog()
        assertTrue(events().contains("TOAST_WATCH_ENTIRED_AD_LAUNCH"))
        assertNull(activity.savedResult)

        RewardedAds.watched = true
        saveThroughDialog()
        waitFor("the save") { activity.savedResult != null }
        assertEquals(2, AppPreferences.getInt(context, "SAVED_REMOVE_BG_IMAGE_COUNT"))
        assertEquals(1, AppPreferences.getCount())
    }

    @Test
    fun backAsksWhileNothingIsSavedElseFinishes() {
        val activity = open()
        fragment(activity).binding!!.back.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.popup_back_body), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(activity.isFinishing)
        // System back asks the same way.
        activity.onBackPressedDispatcher.onBackPressed()
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(second !== dialog)
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(events().contains("REMOVEBG_RESULT_CLICK_BACK"))
    }

    @Test
    fun backAfterASaveFinishesAtOnce() {
        val activity = open()
        fragment(activity).binding!!.save.performClick()
        waitFor("the save") { activity.savedResult != null }
        ToolbarBack(activity)
        assertTrue(activity.isFinishing)
    }

    private fun ToolbarBack(activity: ActionsActivity) =
        app.removebg.editor.ToolbarClickListener(fragment(activity), 3).onClick(null)

    @Suppress("UNCHECKED_CAST")
    @Test
    fun progressErrorsRetryAndImageLoadsFollowTheViewModels() {
        val activity = open()
        val fragment = fragment(activity)
        val binding = fragment.binding!!
        val viewModel = mainViewModel(activity)

        (viewModel.progressState as MutableStateFlow<Any?>).value = ProgressState(30)
        waitFor("the block view") { binding.blockView.visibility == View.VISIBLE }
        (viewModel.progressState as MutableStateFlow<Any?>).value = null
        waitFor("the block view gone") { binding.blockView.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.actions_bar).visibility)

        viewModel.errorState.value = ProcessingError
        waitFor("the retry button") { binding.btnRetry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.blockView.visibility)
        assertNotNull(ShadowDialog.getLatestDialog())
        binding.btnRetry.performClick()
        waitFor("the retry") { binding.btnRetry.visibility == View.GONE }
        assertEquals(View.GONE, binding.blockView.visibility)

        fragment.editorViewModel.errorState.value = ProcessingError
        waitFor("the editor's error") { binding.btnRetry.visibility == View.VISIBLE }

        val imagePath = viewModel.editorState.value.bitmapPath
        (viewModel.errorMessage as MutableStateFlow<Any?>).value = imagePath
        waitFor("the image load") { viewModel.errorMessage.value == null }
    }
}

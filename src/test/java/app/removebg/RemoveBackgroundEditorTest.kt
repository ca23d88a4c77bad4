/*
 * Drives RemoveBackgroundMainEditorFragment inside ActionsActivity on a 40 by 30 red PNG. It
 * covers brushing, undo and redo across both the brush view's stroke stacks and the view model's
 * edit history, saving and its gates, the hand-off to the background screen, error and retry
 * handling, and the back confirmation. Every test starts the activity through start, usually via
 * open, which waits until the view model has produced a mask. Processing finishes asynchronously,
 * so checks poll with waitFor, which idles the main looper between tries. tearDown resets the
 * rewarded-ad flag, the plan config and Koin so one test's settings do not reach the next.
 */
package app.removebg

import ads.RewardedAds
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.actions.ActionsActivity
import app.actions.SaveActivity
import app.progress.ProgressState
import app.removebg.editor.BrushMode
import app.removebg.editor.ProcessingError
import home.SnapBGMainViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import prefs.AppPreferences
import remoteconfig.PlanConfigProvider

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundEditorTest {
    private lateinit var a: ActionsActivity
    /**
     * These are getters rather than fields, so each access looks up the current fragment, binding
     * and state again.
     */
    private val f get() = a.supportFragmentManager.findFragmentById(R.id.actions_container) as RemoveBackgroundMainEditorFragment
    private val b get() = f.binding!!
    private val vm get() = f.mainViewModel
    private val h get() = vm.editHistory
    private val brush get() = b.editorView.views.brushView as BrushImageView
    /**
     * The mask path changes with each committed crop, so tests compare it to detect undo and redo
     * of history steps.
     */
    private val mask get() = vm.editorState.value.maskBitmapPath

    @After
    fun tearDown() {
        RewardedAds.watched = false
        PlanConfigProvider.activate(null)
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Makes up to 500 tries with 10 ms sleeps, about 5 s plus idling, then fails with "timed out";
     * the condition is checked after idling, so a condition that is already true passes on the
     * first try.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private val file get() = File(getApplication().filesDir, "in.png")

    private fun write() = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

    private fun start() = buildActivity(ActionsActivity::class.java, ActionsActivity.newIntent(getApplication(), file.path))
        .setup().also { a = it.get() }

    private fun open() {
        write()
        start()
        // A non-null mask bitmap marks the editor as ready to take strokes.
        waitFor { vm.editorState.value.maskBitmap != null }
    }

    /** The cut-out's pixel at the stroke's end is cleared, its corner kept. */
    private fun assertCutout(bitmap: Bitmap) {
        // (20, 15) is the centre of the 40 by 30 image, where stroke ends, and must be fully
        // transparent; the bottom-left corner (0, 29) lies off the stroke's path and must stay
        // red.
        assertEquals(0, Color.alpha(bitmap.getPixel(20, 15)))
        assertEquals(Color.RED, bitmap.getPixel(0, 29))
    }

    /**
     * Down time, event time and meta state are all 0; dispatchTouchEvent sends the event through
     * the view's normal touch handling.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Drags from the brush view's top-left corner to its centre and lifts, which leaves one stroke
     * on the brush's own undo stack.
     */
    private fun stroke() {
        touch(brush, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(brush, MotionEvent.ACTION_MOVE, brush.width / 2f, brush.height / 2f)
        touch(brush, MotionEvent.ACTION_UP, brush.width / 2f, brush.height / 2f)
        idle()
    }

    private fun crop() {
        // A crop is confirmed by the view model's history growing by exactly one step, not by the
        // mask changing.
        val n = h.undoStack.size
        b.btnCrop.performClick()
        waitFor { h.undoStack.size == n + 1 }
    }

    private fun events() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    /** A finished save opens the saved screen. */
    private fun assertSaveScreen() {
        // peek leaves the intent queued, so the next line can still take it.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(SaveActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    /**
     * Takes the next started intent and returns its KEY_DATA parcel; the double bang fails the
     * test if the extra is missing.
     */
    private fun item() = shadowOf(a).nextStartedActivity.getParcelableExtra<MelvoVanRemoveBackgroundItem>("KEY_DATA")!!

    @Test
    fun opens() {
        open()
        assertEquals("Restore", (b.tabLayout.getTabAt(1)!!.customView as TextView).text.toString())
        assertFalse(b.undo.isEnabled || b.redo.isEnabled)
        assertNotNull(b.minimap.drawable)
        b.tabLayout.getTabAt(1)!!.select()
        waitFor { brush.brushMode == BrushMode.RESTORE }
        // Holding the preview hides the brush overlay, and releasing it shows the overlay again.
        touch(b.preview, MotionEvent.ACTION_DOWN, 1f, 1f)
        assertEquals(View.INVISIBLE, brush.visibility)
        touch(b.preview, MotionEvent.ACTION_UP, 1f, 1f)
        assertEquals(View.VISIBLE, brush.visibility)
        // A slider value of 50 must give a brush size of 100 and an indicator width of 100 pixels,
        // so the brush size is twice the slider value.
        b.slider.value = 50f
        idle()
        assertEquals(100f, b.editorView.brushSize)
        assertEquals(100, b.brushSize.layoutParams.width)
        stroke()
        assertTrue(b.undo.isEnabled)
    }

    @Test
    fun undoRedo() {
        // Strokes stay on the brush view's stacks until a crop commits them into the view model's
        // history and empties the brush undo stack. Undoing the crop restores the earlier mask,
        // puts the stroke back on the brush stack and the crop on the history's redo stack.
        open()
        val first = mask
        stroke()
        b.undo.performClick()
        assertEquals(1, brush.redoStack.size)
        b.redo.performClick()
        assertEquals(1, brush.undoStack.size)
        crop()
        val result = mask
        assertNotEquals(first, result)
        assertTrue(brush.undoStack.isEmpty())
        b.undo.performClick()
        waitFor { mask == first }
        assertEquals(1, brush.undoStack.size)
        assertEquals(1, h.redoStack.size)
        b.redo.performClick()
        waitFor { mask == result }
        assertTrue(events().containsAll(listOf("REMOVEBG_RESULT_CLICK_UNDO", "REMOVEBG_RESULT_CLICK_REDO")))
    }

    @Test
    fun historyRules() {
        open()
        val first = mask
        val before = vm.editorState.value
        // Undo with an empty history must leave the state equal and push nothing onto redo.
        b.undo.performClick()
        idle()
        assertEquals(before, vm.editorState.value)
        assertTrue(h.redoStack.isEmpty())
        crop()
        crop()
        b.undo.performClick()
        waitFor { h.redoStack.size == 1 }
        // A new crop made after an undo clears the redo stack.
        crop()
        assertTrue(h.redoStack.isEmpty())
        b.undo.performClick()
        waitFor { h.redoStack.size == 1 }
        stroke()
        // Refresh must empty both history stacks and the brush stack and return to the first mask,
        // with both buttons disabled.
        b.btnRefresh.performClick()
        waitFor { h.undoStack.isEmpty() && h.redoStack.isEmpty() && mask == first }
        assertTrue(brush.undoStack.isEmpty())
        assertFalse(b.undo.isEnabled || b.redo.isEnabled)
    }

    @Test
    fun editBackground() {
        open()
        // With no stroke yet, the started item points at the original bitmap path.
        b.editBackground.performClick()
        assertEquals(vm.editorState.value.bitmapPath, item().originUri!!.path)
        stroke()
        // After a stroke, the started intent opens the main screen, whose view model must receive
        // a cut-out file with the stroke applied.
        b.editBackground.performClick()
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val home = buildActivity(MelvoVanMainActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val cutout = (home.getViewModel() as SnapBGMainViewModel).cutout
        waitFor { cutout.value != null }
        assertCutout(BitmapFactory.decodeFile(cutout.value!!.objecturi.path))
    }

    @Test
    fun editBackgroundMelvoVanOff() {
        // With the plan config set to an empty object, the same button starts no activity; the
        // cut-out appears in the minimap instead.
        PlanConfigProvider.activate("{}")
        open()
        stroke()
        b.editBackground.performClick()
        // The wait covers both a cleared error and a cleared centre pixel, because the minimap
        // image updates asynchronously.
        waitFor { vm.errorMessage.value == null && Color.alpha((b.minimap.drawable as BitmapDrawable).bitmap.getPixel(20, 15)) == 0 }
        assertCutout((b.minimap.drawable as BitmapDrawable).bitmap)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun retryAfterMissingImage() {
        // With the input file deleted, loading fails and shows the retry button and an error
        // dialog. Confirming that dialog while the file is still missing must fail again with a
        // new dialog. After the file is written, retry loads it and hides both the retry button
        // and the block view.
        file.delete()
        start()
        waitFor { b.btnRetry.visibility == View.VISIBLE }
        val first = dialog()
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { dialog() !== first && b.btnRetry.visibility == View.VISIBLE }
        write()
        b.btnRetry.performClick()
        waitFor { vm.editorState.value.maskBitmap != null }
        assertEquals(View.GONE, b.btnRetry.visibility)
        assertEquals(View.GONE, b.blockView.visibility)
    }

    @Test
    fun errorSurvivesRestart() {
        write()
        val c = start()
        waitFor { vm.editorState.value.maskBitmap != null }
        // The error is set directly on the view model; after a stop and start cycle, both error
        // views must still be visible.
        vm.errorState.value = ProcessingError
        waitFor { b.btnRetry.visibility == View.VISIBLE }
        c.pause().stop()
        c.start().resume()
        idle()
        assertEquals(View.VISIBLE, b.btnRetry.visibility)
        assertEquals(View.VISIBLE, b.blockView.visibility)
    }

    @Test
    fun save() {
        // A save writes resultUri with the cut applied, opens SaveActivity and sets both the
        // saved-image counter and the shared count to 1. Setting the count to 3 then makes the
        // next save add the LimitDialog fragment.
        open()
        stroke()
        b.save.performClick()
        waitFor { vm.editorState.value.resultUri != null }
        val saved = BitmapFactory.decodeFile(vm.editorState.value.resultUri)
        assertCutout(saved)
        assertSaveScreen()
        assertEquals(1, AppPreferences.getInt(a, "SAVED_REMOVE_BG_IMAGE_COUNT"))
        assertEquals(1, AppPreferences.getCount())
        AppPreferences.setCount(3)
        b.save.performClick()
        idle()
        assertNotNull(f.childFragmentManager.findFragmentByTag("LimitDialog"))
    }

    @Test
    fun back() {
        open()
        // The button shows the popup_back_body dialog, and its negative button keeps the activity
        // open. The system back path shows a second dialog, whose positive button finishes the
        // activity and logs the back event.
        b.back.performClick()
        assertEquals(a.getString(R.string.popup_back_body), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
        assertTrue(events().contains("REMOVEBG_RESULT_CLICK_BACK"))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun stateBetweenViewModels() {
        // With one save already counted, each save below is expected to show the
        // DownloadEnhanceImageFragment dialog.
        AppPreferences.putInt(getApplication(), 1, "SAVED_REMOVE_BG_IMAGE_COUNT")
        open()
        // progressState is cast to a mutable flow so values can be pushed in directly: a
        // ProgressState shows the block view and null hides it again.
        val p = vm.progressState as MutableStateFlow<Any?>
        p.value = ProgressState(30)
        waitFor { b.blockView.visibility == View.VISIBLE }
        p.value = null
        waitFor { b.blockView.visibility == View.GONE }
        vm.errorState.value = ProcessingError
        waitFor { b.btnRetry.visibility == View.VISIBLE }
        // Retry clears the main view model's error. The editor view model's errorState, set next,
        // must drive the same retry button.
        b.btnRetry.performClick()
        waitFor { b.btnRetry.visibility == View.GONE && b.blockView.visibility == View.GONE }
        // A message pushed into errorMessage must be consumed and reset to null.
        f.editorViewModel.errorState.value = ProcessingError
        waitFor { b.btnRetry.visibility == View.VISIBLE }
        (vm.errorMessage as MutableStateFlow<Any?>).value = vm.editorState.value.bitmapPath
        waitFor { vm.errorMessage.value == null }

        // Clicks save and then the positive button of the dialog it opens.
        fun save() {
            b.save.performClick()
            idle()
            ((f.childFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as DialogFragment).dialog as AlertDialog)
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        // With no rewarded ad watched, saving only logs the watch-ad toast launch and writes no
        // result; once watched is true, the same steps save and open SaveActivity.
        save()
        assertTrue(events().contains("TOAST_WATCH_ENTIRED_AD_LAUNCH"))
        assertNull(vm.editorState.value.resultUri)
        RewardedAds.watched = true
        save()
        waitFor { vm.editorState.value.resultUri != null }
        assertSaveScreen()
    }
}

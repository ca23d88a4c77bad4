/*
 * Covers shared UI pieces under Robolectric: the PaywallState snackbar that BitmapCallbackHandler
 * adds to the window, and the colour list of ProfilePhotoActivity with its ColorItemView binding
 * and selection. It also covers ScheduledAction and SnapDrawingView coroutines, IxveLioPadView
 * callbacks, and the PhotoGuideSheet's next button and don't-show-again flag. Time moves forward
 * only through idleFor on the main looper, so delayed dismissals run only when a test asks for
 * that many milliseconds. Analytics events are read back from ShadowLog under the Analytics tag.
 */
package app.ui.feedback

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import app.actions.ActionsActivity
import app.passport.guide.PhotoGuideSheet
import app.removebg.editor.BitmapCallbackHandler
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.*
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file the guide sheet test writes enable_next to and reads
     * KEY_NOT_SHOW_GUIDE_LINE from.
     */
    private val prefs get() = app.getSharedPreferences("ixvelio_prefs", 0)

    @After
    fun tearDown() = stopKoin()

    private fun events() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    /**
     * idle(0) runs only tasks that are already due; a positive value moves the looper clock
     * forward and runs delayed tasks that fall within it.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun home() = buildActivity(HomeComposeActivity::class.java).setup().get()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun snackShownThenDismissed() {
        val image = File(app.filesDir, "s.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val a = buildActivity(ActionsActivity::class.java, ActionsActivity.newIntent(app, image.path)).setup().get()
        idle()
        val f = a.supportFragmentManager.findFragmentById(R.id.actions_container) as RemoveBackgroundMainEditorFragment
        // Snackbars are found as PaywallState children added directly to the decor view.
        fun snacks() = (a.window.decorView as ViewGroup).children.filterIsInstance<PaywallState>().toList()

        // Calling the handler with false shows one snackbar with the toast_not_watch_ads text;
        // after 3 s it must have dismissed itself.
        BitmapCallbackHandler(f, 7).invoke(false)
        assertEquals(app.getString(R.string.toast_not_watch_ads), snacks().single().binding.tsbMessage.text.toString())
        idle(3000)
        assertTrue(snacks().isEmpty())

        // In the second round, tapping the primary action must close the snackbar within 1 s.
        BitmapCallbackHandler(f, 7).invoke(false)
        idle()
        snacks().single().binding.tsbPrimaryAction.performClick()
        idle(1000)
        assertTrue(snacks().isEmpty())
        val toast = "TOAST_WATCH_ENTIRED_AD_"
        // The log must hold launch then auto-dismiss for the first snackbar, and launch then
        // tap-close for the second, in that order.
        assertEquals(listOf("LAUNCH", "AUTO_DISMISS", "LAUNCH", "TAP_CLOSE").map { toast + it }, events().filter { it.startsWith(toast) })
    }

    /**
     * Built lazily on first item access, with one valid colour and one that cannot be parsed; 100
     * ms of idling lets the list create its item views.
     */
    private val profile by lazy {
        buildActivity(ProfilePhotoActivity::class.java).setup().get().apply {
            colorController.colors = listOf("#FF0000", "bad")
            colorController.requestModelBuild()
            idle(100)
        }
    }

    private fun item(i: Int) = profile.binding.colorList.getChildAt(i) as ColorItemView

    @Test
    fun colorItemBindsAndSelects() {
        // 0xFFFF0000 is opaque red, the value parsed from "#FF0000"; the selection ring is hidden
        // until the item is clicked.
        assertEquals(0xFFFF0000.toInt(), (item(0).binding.colorImage.background as ColorDrawable).color)
        assertEquals(View.GONE, item(0).binding.selectedBg1.visibility)
        item(0).performClick()
        idle(100)
        assertEquals(View.VISIBLE, item(0).binding.selectedBg1.visibility)
    }

    @Test
    fun unparsableColorShowsTransparentCircle() {
        // The unparsable "bad" entry falls back to the ic_transparent_circle drawable.
        assertEquals(R.drawable.ic_transparent_circle, shadowOf(item(1).binding.colorImage.background).createdFromResId)
    }

    @Test
    fun colorItemNeedsItsColour() {
        var e: Throwable? = null
        object : EpoxyController() {
            /**
             * buildModels runs only when the looper is idled, so the failure of adding a model
             * without a colour is captured in e and checked after idle.
             */
            override fun buildModels() { e = runCatching { ColorItemModel().id(1).addTo(this) }.exceptionOrNull() }
        }.requestModelBuild()
        idle()
        assertEquals("A value is required for setColor", e?.message)
    }

    @Test
    fun delayedActionAndDrawingRefresh() {
        var ran = 0
        // With a 20 ms delay, the first start is joined and runs once; the second is cancelled
        // straight away, so ran stays at 1.
        val action = ScheduledAction(20) { ran++ }
        val view = SnapDrawingView(app)
        runBlocking {
            action.start(this).join()
            action.start(this).cancel()
            // Once the refresh job is joined, the view must hold a non-null drawing.
            view.refresh(this).join()
        }
        assertEquals(1, ran)
        assertNotNull(view.drawing)
    }

    @Test
    fun padCallbacks() {
        val a = home()
        val pad = IxveLioPadView(a)
        a.setContentView(pad)
        var calls = ""
        // changeBrushSize must fire onBrushChange, and an ACTION_UP touch must fire onPadAction,
        // giving "bp" in that order.
        pad.onBrushChange = { calls += "b" }
        pad.onPadAction = { calls += "p" }
        pad.changeBrushSize(20f)
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
        assertEquals("bp", calls)
    }

    /**
     * enable_next is committed synchronously before the sheet is shown, and the sheet then gets 1
     * s to settle.
     */
    private fun guide(next: Boolean) = PhotoGuideSheet().also {
        prefs.edit().putBoolean("enable_next", next).commit()
        it.show(home().supportFragmentManager, null)
        idle(1000)
    }

    private fun PhotoGuideSheet.v(id: Int) = requireView().findViewById<View>(id)

    @Test
    fun photoGuide() {
        // With enable_next false the next button is gone and close dismisses the sheet. With it
        // true the button is visible, and tapping it with the checkbox ticked logs the guide
        // launch, stores KEY_NOT_SHOW_GUIDE_LINE and dismisses the sheet.
        val closeOnly = guide(false)
        val hidden = closeOnly.v(R.id.tv_next).visibility
        closeOnly.v(R.id.btnClose).performClick()
        val sheet = guide(true)
        val next = sheet.v(R.id.tv_next)
        (sheet.v(R.id.checkbox_not_show_again) as CheckBox).isChecked = true
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(hidden, next.visibility))
        next.performClick()
        idle()
        assertTrue(events().contains("PASSPORT_MAKER_PHOTO_GUIDE_LAUNCH"))
        assertTrue(prefs.getBoolean("KEY_NOT_SHOW_GUIDE_LINE", false))
        assertFalse(closeOnly.isAdded || sheet.isAdded)
    }
}

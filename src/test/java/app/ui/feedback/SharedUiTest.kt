package app.ui.feedback

import analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import app.actions.ActionsActivity
import app.passport.guide.PhotoGuideSheet
import app.removebg.editor.BitmapCallbackHandler
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.IxveLioPadView
import ixvelio.app.remove.customview.SnapDrawingView
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import snackbar.SnackColor
import snackbar.SnackDuration
import snackbar.SnackMessageBuilder

@RunWith(RobolectricTestRunner::class)
class SharedUiTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun events(): List<String> = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    private fun activity(): HomeComposeActivity = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The snack as BitmapCallbackHandler builds it when the ad was not watched. */
    private fun watchAdSnack(): SnackMessage {
        val builder = SnackMessageBuilder()
        builder.color = SnackColor.WARNING
        builder.message = "Watch the whole ad to save your image"
        builder.iconRes = R.drawable.ic_warning
        builder.onShown = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
        builder.onAutoDismiss = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
        builder.onDismissed = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
        return SnackMessage(builder)
    }

    @Test
    fun snackIsShownOnTheDecorViewAndDismissesItselfAfterItsDuration() {
        val activity = activity()
        val snack = watchAdSnack()

        snack.show(activity)

        assertSame(activity.window.decorView, snack.snackView.parent)
        val binding = snack.snackView.binding
        assertEquals("Watch the whole ad to save your image", binding.tsbMessage.text.toString())
        assertEquals(SnackColor.WARNING.color, binding.tsbRoot.cardBackgroundColor.defaultColor)
        assertEquals(R.drawable.ic_warning, shadowOf(binding.tsbIcon.drawable).createdFromResId)
        assertEquals(listOf("TOAST_WATCH_ENTIRED_AD_LAUNCH"), events())

        idle(snack.duration + 1000)

        assertEquals(listOf("TOAST_WATCH_ENTIRED_AD_LAUNCH", "TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"), events())
        assertNull(snack.snackView.parent)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editorShowsTheWarningSnackWhenTheAdWasNotWatched() {
        val context: Context = RuntimeEnvironment.getApplication()
        val image = File(context.filesDir, "snack.png")
        image.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(ActionsActivity::class.java, ActionsActivity.newIntent(context, image.absolutePath)).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.actions_container) as RemoveBackgroundMainEditorFragment

        BitmapCallbackHandler(fragment, 7).invoke(false)

        val decor = activity.window.decorView as ViewGroup
        val snackView = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<PaywallState>().single()
        assertEquals(context.getString(R.string.toast_not_watch_ads), snackView.binding.tsbMessage.text.toString())
        assertEquals(SnackColor.WARNING.color, snackView.binding.tsbRoot.cardBackgroundColor.defaultColor)
        assertTrue(events().contains("TOAST_WATCH_ENTIRED_AD_LAUNCH"))

        idle(SnackDuration.SHORT.millis + 1000)
        assertTrue(events().contains("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"))
        assertNull(snackView.parent)
    }

    @Test
    fun snackCloseButtonDismissesItAtOnce() {
        val activity = activity()
        val snack = watchAdSnack()
        snack.show(activity)
        idle()

        snack.snackView.binding.tsbPrimaryAction.performClick()
        idle(1000)

        assertTrue(events().contains("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE"))
        assertNull(snack.snackView.parent)
        // The timed dismissal was taken off, so it does not report later.
        idle(snack.duration)
        assertFalse(events().contains("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"))
    }

    private fun boundColorItem(color: String, selected: Boolean, click: View.OnClickListener?): ColorItemView {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val model = ColorItemModel()
        model.color = color
        model.itemSelected = selected
        model.iconSizeDp = 32f
        model.clickListener = click
        val view = model.buildView(parent) as ColorItemView
        model.bind(view)
        model.handlePostBind(view, 0)
        return view
    }

    @Test
    fun colorItemShowsItsColourSizeSelectionAndClick() {
        var clicked = 0
        val view = boundColorItem("#FF0000", true) { clicked++ }

        assertEquals(android.graphics.Color.RED, (view.binding.colorImage.background as ColorDrawable).color)
        assertEquals(util.DimensionUtils.dpToPx(32f), view.layoutParams.width)
        assertEquals(util.DimensionUtils.dpToPx(32f), view.layoutParams.height)
        assertEquals(View.VISIBLE, view.binding.selectedBg1.visibility)
        assertEquals(View.VISIBLE, view.binding.selectedBg2.visibility)
        view.performClick()
        assertEquals(1, clicked)

        val unselected = boundColorItem("#00FF00", false, null)
        assertEquals(View.GONE, unselected.binding.selectedBg1.visibility)
        assertEquals(View.GONE, unselected.binding.selectedBg2.visibility)
    }

    @Test
    fun colorThatDoesNotParseShowsTheTransparentCircle() {
        val view = boundColorItem("not a colour", false, null)

        assertEquals(R.drawable.ic_transparent_circle, shadowOf(view.binding.colorImage.background).createdFromResId)
    }

    @Test
    fun colorItemIsAddedOnlyWithItsColour() {
        var failure: Throwable? = null
        val controller = object : EpoxyController() {
            var withColor = true
            override fun buildModels() {
                try {
                    ColorItemModel().id(1).apply { if (withColor) color = "#123456" }.addTo(this)
                } catch (e: IllegalStateException) {
                    failure = e
                }
            }
        }
        controller.requestModelBuild()
        idle()
        assertNull(failure)
        assertEquals(1, controller.adapter.itemCount)

        controller.withColor = false
        controller.requestModelBuild()
        idle()
        assertEquals("A value is required for setColor", failure?.message)
    }

    @Test
    fun scheduledActionRunsAfterItsDelayUnlessCancelledFirst() = runBlocking {
        var ran = 0
        val action = ScheduledAction(50) { ran++ }

        action.start(this).join()
        assertEquals(1, ran)

        val cancelled = action.start(this)
        cancelled.cancel()
        cancelled.join()
        assertEquals(1, ran)
    }

    @Test
    fun drawingRefreshRendersOnTheIoDispatcher() {
        val view = SnapDrawingView(RuntimeEnvironment.getApplication())
        view.paths.add(Path().apply { moveTo(0f, 0f); lineTo(10f, 10f) })
        var thread: String? = null
        var result: Any? = null

        runBlocking {
            DrawingRefreshJob(view) { thread = Thread.currentThread().name; result = it }.invoke(this)
        }

        assertTrue(thread!!.contains("DefaultDispatcher"))
        assertTrue(result is Bitmap)

        runBlocking { view.refresh(this).join() }
        assertNotNull(view.drawing)
    }

    @Test
    fun padCallbacksReportBrushChangeAndPadAction() {
        val activity = activity()
        val pad = IxveLioPadView(activity)
        activity.setContentView(pad)
        var brushChanges = 0
        var padActions = 0
        pad.onBrushChange = { brushChanges++ }
        pad.onPadAction = { padActions++ }

        pad.changeBrushSize(20f)
        val now = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()

        assertEquals(20f, pad.brushSize)
        assertEquals(1, brushChanges)
        assertEquals(1, padActions)
        NoOpAction.invoke()
    }

    private fun showGuide(enableNext: Boolean): Pair<HomeComposeActivity, PhotoGuideSheet> {
        val context: Context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE).edit().putBoolean("enable_next", enableNext).commit()
        val activity = activity()
        val sheet = PhotoGuideSheet()
        sheet.show(activity.supportFragmentManager, "guide")
        // past the debounce window of the sheet's click listeners
        idle(1000)
        return activity to sheet
    }

    private fun guideLineHidden(): Boolean =
        RuntimeEnvironment.getApplication().getSharedPreferences("ixvelio_prefs", Context.MODE_PRIVATE)
            .getBoolean("KEY_NOT_SHOW_GUIDE_LINE", false)

    @Test
    fun photoGuideShowsOnlyCloseUnlessNextIsEnabled() {
        val (_, sheet) = showGuide(false)
        val root = sheet.requireView()

        assertTrue(events().contains("PASSPORT_MAKER_PHOTO_GUIDE_LAUNCH"))
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_next).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.checkbox_not_show_again).visibility)

        root.findViewById<View>(R.id.btnClose).performClick()
        idle()
        assertTrue(events().contains("PASSPORT_MAKER_PHOTO_GUIDE_CLICK_CLOSE"))
        assertFalse(sheet.isAdded)
        assertFalse(guideLineHidden())
    }

    @Test
    fun photoGuideNextWithTheBoxCheckedSavesDontShowAgain() {
        val (_, sheet) = showGuide(true)
        val root = sheet.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tv_next).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.checkbox_not_show_again).visibility)

        root.findViewById<CheckBox>(R.id.checkbox_not_show_again).isChecked = true
        root.findViewById<View>(R.id.tv_next).performClick()
        idle()

        assertTrue(events().contains("PASSPORT_MAKER_PHOTO_GUIDE_CLICK_NEXT"))
        assertTrue(guideLineHidden())
        assertFalse(sheet.isAdded)
    }

    @Test
    fun photoGuideNextWithTheBoxUncheckedSavesNothing() {
        val (_, sheet) = showGuide(true)

        sheet.requireView().findViewById<View>(R.id.tv_next).performClick()
        idle()

        assertFalse(guideLineHidden())
        assertFalse(sheet.isAdded)
    }
}

/*
 * Loads a small PNG written into the app cache under the name EDITOR_IMAGE into
 * ImageEditorViewModel under Robolectric. It checks that a load ends in an ImageLoadedState
 * carrying the file path and decoded bitmap, and that loadEditorImage reads the file again and
 * logs an analytics event. It also checks that reload recovers after a missing file produced a
 * state with no bitmap. The view model is created lazily on first access inside loaded, so each
 * test writes or deletes the file before the first load happens.
 */
package app.editor

import android.graphics.Bitmap
import android.os.Looper
import app.data.SubscriptionStatus
import app.navigation.Navigator
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorViewModelTest {

    private val c = RuntimeEnvironment.getApplication()
    private val file = File(c.cacheDir, EDITOR_IMAGE)
    private val vm by lazy { ImageEditorViewModel(SubscriptionStatus(c), SubscriptionRepository(), c, Navigator()) }

    @After
    fun end() = stopKoin()

    /**
     * Writes a w by 3 PNG over the same file each time, so a later load can be told apart from an
     * earlier one by width alone.
     */
    private fun write(w: Int) = file.outputStream().use {
        Bitmap.createBitmap(w, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /**
     * Pumps the main looper every 10 ms for up to 5 s until the state is an ImageLoadedState that
     * is not the very object passed as old, so a second load is not mistaken for the first; null
     * accepts any loaded state, and after the deadline the cast throws if no such state arrived.
     */
    private fun loaded(old: Any?): ImageLoadedState {
        val end = System.currentTimeMillis() + 5000
        while ((vm.uiState.value !is ImageLoadedState || vm.uiState.value === old) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return vm.uiState.value as ImageLoadedState
    }

    @Test
    fun load() {
        write(4)
        val first = loaded(null)
        assertEquals(file.path, first.path)
        assertEquals(4, first.bitmap!!.width)
        write(8)
        // The log is cleared first so only the event raised by this call can match.
        ShadowLog.clear()
        vm.loadEditorImage()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "EDITOR_LOAD_IMAGE" })
        // Passing the first state forces a wait for a new object, which must carry the 8-pixel
        // width of the rewritten file.
        assertEquals(8, loaded(first).bitmap!!.width)
        assertFalse(vm.loading)
        assertTrue(vm.pendingRequests.isEmpty())
    }

    @Test
    fun reload() {
        file.delete()
        // With the file deleted the first load still ends in ImageLoadedState, but with a null
        // bitmap; reload then has to read the file written afterwards.
        val failed = loaded(null)
        assertNull(failed.bitmap)
        write(4)
        vm.reload()
        assertEquals(4, loaded(failed).bitmap!!.width)
    }
}

package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import app.data.SubscriptionStatus
import app.navigation.Navigator
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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

    private val context: Context = RuntimeEnvironment.getApplication()
    private val image = File(context.cacheDir, EDITOR_IMAGE)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun viewModel() = ImageEditorViewModel(SubscriptionStatus(context), SubscriptionRepository(), context, Navigator())

    private fun writeImage(width: Int, height: Int) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun awaitState(done: (Any?) -> Boolean, vm: ImageEditorViewModel): Any? {
        val end = System.currentTimeMillis() + 5000
        while (!done(vm.uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return vm.uiState.value.also { assertTrue("state $it", done(it)) }
    }

    @Test
    fun initialLoadReadsTheEditorImage() {
        writeImage(4, 3)

        val vm = viewModel()

        assertEquals(image.path, vm.lastPath)
        val state = awaitState({ it is ImageLoadedState }, vm) as ImageLoadedState
        assertEquals(image.path, state.path)
        assertEquals(4, state.bitmap.width)
    }

    @Test
    fun initialLoadWithoutAnImageFails() {
        image.delete()

        val vm = viewModel()

        assertEquals(image.path, (awaitState({ it is ImageLoadFailedState }, vm) as ImageLoadFailedState).path)
    }

    @Test
    fun loadEditorImageLogsLoadsAndObserves() {
        writeImage(4, 3)
        val vm = viewModel()
        val first = awaitState({ it is ImageLoadedState }, vm)
        ShadowLog.clear()

        vm.loadEditorImage()

        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "EDITOR_LOAD_IMAGE" })
        val loaded = awaitState({ it is ImageLoadedState && it !== first }, vm) as ImageLoadedState
        assertEquals(image.path, loaded.path)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.loading)
        assertTrue(vm.pendingRequests.isEmpty())
    }

    @Test
    fun reloadReadsTheImageAgain() {
        writeImage(4, 3)
        val vm = viewModel()
        val first = awaitState({ it is ImageLoadedState }, vm) as ImageLoadedState
        writeImage(8, 6)

        vm.reload()

        val again = awaitState({ it is ImageLoadedState && it !== first }, vm) as ImageLoadedState
        assertNotSame(first.bitmap, again.bitmap)
        assertEquals(8, again.bitmap.width)
    }
}

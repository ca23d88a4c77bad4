package ixvelio.app.remove.screen.picker

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.paging.PagingSource
import app.navigation.Navigator
import br.AnalyticsTracker
import br.PurchaseTracker
import eq.AlbumItem
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.picker.FakeMediaStore.Companion.insertImage
import ixvelio.app.remove.screen.picker.FakeMediaStore.Companion.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import v.AlbumPagingSource

/** Job 1 of issue 6: albums loaded and the first preselected, album images paged and shown, picker state collected. */
@RunWith(RobolectricTestRunner::class)
class PickerAlbumsTest {

    @Before
    fun setUp() {
        FakeMediaStore.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun albumsLoadedFirstPreselectedAndItsImagesShown() {
        insertImage("Screenshots", 100)
        val camera = (1..20).map { insertImage("Camera", 1000L + it) }.reversed()

        val controller = Robolectric.buildActivity(ImagePickerActivity::class.java).setup()
        val activity = controller.get()
        waitUntil { activity.imageAdapter.itemCount == 20 }

        val state = activity.viewModel.uiState.value
        // Newest image first: Camera's images are newer than the screenshot.
        assertEquals(listOf(AlbumItem("Camera"), AlbumItem("Screenshots")), state.images)
        assertEquals(AlbumItem("Camera"), state.selectedAlbum)
        assertEquals(2, activity.binding.albumList.adapter!!.itemCount)
        assertEquals(camera, activity.imageAdapter.loaded())

        // Picking an image returns its uri.
        activity.binding.imageGrid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(camera[0], shadowOf(activity).resultIntent.data)
    }

    @Test
    fun albumImagesComeInPagesOf18() {
        val camera = (1..20).map { insertImage("Camera", 1000L + it) }.reversed()
        val source = AlbumPagingSource(18, PurchaseTracker(RuntimeEnvironment.getApplication()), "Camera")

        val first = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 18, false)) } as PagingSource.LoadResult.Page
        assertEquals(camera.take(18), first.data)
        assertNull(first.prevKey)
        assertEquals(1, first.nextKey)
        val second = runBlocking { source.load(PagingSource.LoadParams.Append(1, 18, false)) } as PagingSource.LoadResult.Page
        assertEquals(camera.drop(18), second.data)
        assertEquals(0, second.prevKey)
        assertNull(second.nextKey)
    }

    @Test
    fun emptyMediaStoreLeavesNoAlbumSelected() {
        val activity = Robolectric.buildActivity(ImagePickerActivity::class.java).setup().get()
        runBlocking { ImageSelectionUpdater(activity.viewModel).update() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<AlbumItem>(), activity.viewModel.uiState.value.images)
        assertNull(activity.viewModel.uiState.value.selectedAlbum)
        assertEquals(0, activity.binding.albumList.adapter!!.itemCount)
        assertEquals(0, activity.imageAdapter.itemCount)
    }

    @Test
    fun updaterPreselectsTheFirstAlbum() {
        insertImage("Downloads", 5)
        insertImage("Camera", 7)
        val context = RuntimeEnvironment.getApplication()
        val viewModel = ImagePickerViewModel(context, Navigator(), PurchaseTracker(context), AnalyticsTracker(), SubscriptionRepository())

        runBlocking { ImageSelectionUpdater(viewModel).update() }

        assertEquals(listOf(AlbumItem("Camera"), AlbumItem("Downloads")), viewModel.uiState.value.images)
        assertEquals(AlbumItem("Camera"), viewModel.uiState.value.selectedAlbum)
    }

    @Test
    fun selectedAlbumIsCollectedWhileStarted() {
        val screenshots = listOf(insertImage("Screenshots", 10))
        val camera = listOf(insertImage("Camera", 30), insertImage("Camera", 20))
        val controller = Robolectric.buildActivity(ImagePickerActivity::class.java).setup()
        val activity = controller.get()
        waitUntil { activity.imageAdapter.loaded() == camera }

        // Stopped: the newly selected album is not read until the picker starts again.
        controller.pause().stop()
        activity.viewModel.selectAlbum(AlbumItem("Screenshots"))
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(camera, activity.imageAdapter.loaded())

        controller.start().resume()
        waitUntil { activity.imageAdapter.loaded() == screenshots }
        assertEquals(AlbumItem("Screenshots"), activity.viewModel.uiState.value.selectedAlbum)
    }
}

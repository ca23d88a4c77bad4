/*
 * Checks the two ways HomeComposeActivity reaches the editor. In one, an image is passed in
 * through AppUtils.startHomeActivity; in the other, an image is picked in ImagePickerActivity.
 * Both end in editorImage, which checks that the started intent targets ActionsActivity and reads
 * the file named by its "image_path" extra. The tests therefore compare bytes, not paths. tearDown
 * stops Koin between tests.
 */
package ixvelio.app.remove.screen.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.ViewGroup
import androidx.core.content.contentValuesOf
import app.actions.ActionsActivity
import app.util.AppUtils
import ixvelio.app.remove.screen.picker.FakeMediaStore
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private fun editorImage(intent: Intent): ByteArray {
        assertEquals(ActionsActivity::class.java.name, intent.component?.className)
        return File(intent.getStringExtra("image_path")!!).readBytes()
    }

    @Test
    fun removeBackgroundWithAnImageOpensTheEditorOnIt() {
        // Three arbitrary bytes are enough, since only the bytes that reach the editor are
        // compared.
        val image = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.startHomeActivity(from, openService = "remove_background", uri = Uri.fromFile(image))
        // The intent startHomeActivity produced starts HomeComposeActivity, which opens the editor
        // during setup with no tap.
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

        assertArrayEquals(image.readBytes(), editorImage(shadowOf(home).nextStartedActivity))
    }

    @Test
    fun entryPicksAnImageForTheEditor() {
        // FakeMediaStore under the "media" authority answers MediaStore queries; once the
        // permission is granted, one image is inserted into the "Camera" album.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val uri = app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, contentValuesOf(Media.BUCKET_DISPLAY_NAME to "Camera", Media.DATE_ADDED to 1L))!!
        // Reading that image's content yields these two bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(byteArrayOf(4, 5)) }
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        (home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The loop polls until the grid's first holder is bound, advancing the looper 16 ms and
        // sleeping 10 ms per try; once the holder is bound, the remaining iterations do nothing.
        repeat(500) {
            if (picker.binding.imageGrid.findViewHolderForAdapterPosition(0) == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
        }
        picker.binding.imageGrid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertArrayEquals(byteArrayOf(4, 5), editorImage(shadowOf(picker).nextStartedActivity))
    }
}

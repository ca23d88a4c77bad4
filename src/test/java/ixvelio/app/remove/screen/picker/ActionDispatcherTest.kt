package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingSource
import app.navigation.Navigator
import br.AnalyticsTracker
import br.PurchaseTracker
import dr.PickerRequest
import fq.AlbumImagesFlow
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.picker.FakeMediaStore.Companion.insertImage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import p0.n3_2
import xs.TemplateSelector
import yr.VideoPickerModel
import yr.VideoPickerState

/** Job 2 of issue 6: each type of ActionDispatcher. */
@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun types0And5PageTheAlbumOfTheirViewModel() {
        FakeMediaStore.install()
        val camera = listOf(insertImage("Camera", 2), insertImage("Camera", 1))
        insertImage("Screenshots", 3)
        val picker = ImagePickerViewModel(context, Navigator(), PurchaseTracker(context), AnalyticsTracker(), SubscriptionRepository())
        val gallery = GalleryLayerViewModel(context, Navigator(), PurchaseTracker(context), AnalyticsTracker(), SubscriptionRepository())

        for (source in listOf(ActionDispatcher(0, picker, "Camera").invoke(), ActionDispatcher(5, gallery, "Camera").invoke())) {
            val page = runBlocking {
                (source as AlbumImagesFlow).load(PagingSource.LoadParams.Refresh(null, 18, false))
            } as PagingSource.LoadResult.Page<Int, Uri>
            assertEquals(camera, page.data)
            assertNull(page.nextKey)
        }
    }

    @Test
    fun type1FiresTheCallbackOnlyWhenTheFactorIs1() {
        var fired = 0
        val callback = { fired++; Unit }

        assertEquals(0.5f, ActionDispatcher(1, callback, factor(0.5f)).invoke())
        assertEquals(0.99f, ActionDispatcher(1, callback, factor(0.99f)).invoke())
        assertEquals(0, fired)

        assertEquals(1f, ActionDispatcher(1, callback, factor(1f)).invoke())
        assertEquals(1, fired)
    }

    @Test
    fun type2OpensTheVideo() {
        val model = VideoPickerModel(context)
        model.state.value = VideoPickerState("/sdcard/Movies/clip.mp4")

        assertEquals(Unit, ActionDispatcher(2, model, PickerRequest.VIEW).invoke())

        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("file:///sdcard/Movies/clip.mp4"), view.data)
        assertEquals("video/*", view.type)

        ActionDispatcher(2, model, PickerRequest.SHARE).invoke()
        @Suppress("DEPRECATION")
        val send = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
    }

    @Test
    fun types3And4SetTheOutlineAndShadowColour() {
        val outlineView = EditorSubMenuOutlineView(context)
        val outlines = mutableListOf<LayerOutline>()
        outlineView.outlineListener = { outlines += it }
        outlineView.updateOutline(LayerOutline(Color.WHITE, 4f))

        ActionDispatcher(3, outlineView, "#FF0000").invoke()
        assertEquals(LayerOutline(Color.RED, 4f), outlineView.outline)
        assertEquals(LayerOutline(Color.RED, 4f), outlines.last())
        // The menu's colour row runs type 3 with the clicked colour.
        swatch(outlineView, 2).performClick()
        assertEquals(LayerOutline(Color.parseColor("#F44336"), 4f), outlineView.outline)

        val shadowView = EditorSubMenuShadowView(context)
        val shadows = mutableListOf<LayerShadow>()
        shadowView.shadowListener = { shadows += it }
        shadowView.updateShadow(LayerShadow(Color.BLACK, 8f))

        ActionDispatcher(4, shadowView, "#0000FF").invoke()
        assertEquals(LayerShadow(Color.BLUE, 8f), shadowView.shadow)
        assertEquals(LayerShadow(Color.BLUE, 8f), shadows.last())
        swatch(shadowView, 3).performClick()
        assertEquals(LayerShadow(Color.parseColor("#2196F3"), 8f), shadows.last())
    }

    @Test
    fun otherTypesSelectTheTemplate() {
        val template = Template("portrait_1", "Portrait 1", null, null, false, 1080, 1350, emptyList())
        var selected: Template? = null
        val selector = object : TemplateSelector {
            override fun selectTemplate(template: Template) {
                selected = template
            }
        }

        ActionDispatcher(6, selector, template).invoke()
        assertSame(template, selected)
    }

    private fun swatch(menu: ViewGroup, index: Int): View = (menu.getChildAt(0) as ViewGroup).getChildAt(index)

    private fun factor(value: Float) = object : n3_2 {
        override val value: Any = value
    }
}

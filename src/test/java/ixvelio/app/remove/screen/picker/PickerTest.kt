/*
 * Holds FakeMediaStore, a content provider backed by an in-memory SQLite table, and Host, a
 * ScreenHost with one screen. Before each test, PickerTest registers that provider under "media"
 * and grants the image read permission. Tests insert rows through image. They then check the
 * picker activity, paging sources and ActionDispatcher or LazyScreenFactory results for the
 * integer types each test names. idle advances the main looper by 16 ms, and waitUntil repeats it
 * with short sleeps so background loads can finish before asserting.
 */
package ixvelio.app.remove.screen.picker

import android.content.*
import android.database.sqlite.SQLiteDatabase
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.provider.Settings
import android.view.*
import android.widget.TextView
import androidx.core.content.contentValuesOf
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingSource.*
import app.navigation.Navigator
import br.*
import dr.PickerRequest
import eq.AlbumItem
import fq.AlbumImagesFlow
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextPanel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.*
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeAspectItemViewModel
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity
import ixvelio.app.remove.melvovan.screen.home.category.*
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import ks.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import androidx.compose.runtime.State
import xs.TemplateSelector
import yr.*

class FakeMediaStore : ContentProvider() {
    // Only _id, bucket_display_name and date_added exist; queries pass projection, selection and
    // order straight to this table and ignore the uri.
    private val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE t(_id INTEGER PRIMARY KEY, bucket_display_name, date_added)") }
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query("t", p, s, a, null, null, o)
    // The returned uri carries the new row id, so each inserted image has a distinct uri.
    override fun insert(u: Uri, v: ContentValues?) = ContentUris.withAppendedId(u, db.insert("t", null, v))
    override fun getType(u: Uri): String? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

class Host : ScreenHost() {
    /**
     * A single screen, so the adapter built from this host reports one item.
     */
    override val screens = listOf<() -> Fragment>({ Fragment() })
}

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
    }

    @After
    fun tearDown() = stopKoin()

    private fun image(album: String, date: Long) =
        app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, contentValuesOf(Media.BUCKET_DISPLAY_NAME to album, Media.DATE_ADDED to date))!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    private fun waitUntil(ok: () -> Boolean) {
        // After ok turns true the remaining iterations do nothing; the final assert fails if it
        // never did within 500 tries.
        repeat(500) { if (!ok()) { idle(); Thread.sleep(10) } }
        assertTrue(ok())
    }

    /**
     * Each call builds a new view model with new dependencies.
     */
    private fun picker() = ImagePickerViewModel(app, Navigator(), PurchaseTracker(app), AnalyticsTracker(), SubscriptionRepository())

    private fun <T : android.app.Activity> start(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    @Test
    fun albumsLoadedFirstShownWhileStarted() {
        // Shots holds one image dated 1 and Camera two dated 3 and 2, listed newest first as the
        // adapter must load them.
        val shots = listOf(image("Shots", 1))
        val camera = listOf(image("Camera", 3), image("Camera", 2))
        val c = Robolectric.buildActivity(ImagePickerActivity::class.java).setup()
        val a = c.get()
        waitUntil { a.imageAdapter.loaded() == camera }
        assertEquals(ImagePickerUiState(listOf(AlbumItem("Camera"), AlbumItem("Shots")), AlbumItem("Camera")), a.viewModel.uiState.value)
        assertEquals(2, a.binding.albumList.adapter!!.itemCount)
        // While stopped, selecting Shots must not reload the adapter; the 20 idle rounds give a
        // load time to show up, and start then triggers it.
        c.pause().stop()
        a.viewModel.selectAlbum(AlbumItem("Shots"))
        repeat(20) { idle(); Thread.sleep(5) }
        assertEquals(camera, a.imageAdapter.loaded())
        c.start()
        waitUntil { a.imageAdapter.loaded() == shots }
    }

    @Test
    fun types0And5PageBy18() {
        // 20 Camera images dated 1 to 20, reversed so the newest comes first.
        val camera = (1..20L).map { image("Camera", it) }.reversed()
        val gallery = GalleryLayerViewModel(app, Navigator(), PurchaseTracker(app), AnalyticsTracker(), SubscriptionRepository())
        for (d in listOf(ActionDispatcher(0, picker(), "Camera"), ActionDispatcher(5, gallery, "Camera"))) {
            val s = d() as AlbumImagesFlow
            // Refresh with key null and size 18 returns the 18 newest with nextKey 1; append at
            // key 1 returns the last 2 with no next key, for both type 0 and type 5.
            val p0 = runBlocking { s.load(LoadParams.Refresh(null, 18, false)) } as LoadResult.Page
            val p1 = runBlocking { s.load(LoadParams.Append(1, 18, false)) } as LoadResult.Page
            assertEquals(listOf(camera.take(18), 1, camera.drop(18), null), listOf(p0.data, p0.nextKey, p1.data, p1.nextKey))
        }
    }

    @Test
    fun emptyMediaStoreLeavesNoAlbumSelected() {
        val vm = picker()
        // With no rows, update leaves the default state and no album is selected.
        runBlocking { ImageSelectionUpdater(vm).update() }
        assertEquals(ImagePickerUiState(), vm.uiState.value)
    }

    @Test
    fun type1FiresOnlyAt1() {
        var fired = 0
        val callback = { fired++; Unit }
        fun factor(v: Float) = object : State<Any?> { override val value: Any = v }
        // Type 1 returns the state's value but calls the callback only at exactly 1f, so 0.99f
        // does not fire it.
        assertEquals(0.99f, ActionDispatcher(1, callback, factor(0.99f))())
        assertEquals(0, fired)
        assertEquals(1f, ActionDispatcher(1, callback, factor(1f))())
        assertEquals(1, fired)
    }

    @Test
    fun type2OpensTheVideo() {
        val model = VideoPickerModel(app)
        model.state.value = VideoPickerState("/v.mp4")
        ActionDispatcher(2, model, PickerRequest.VIEW)()
        val view = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("file:///v.mp4", view.dataString)
    }

    @Test
    fun types3And4SetColour() {
        val outline = EditorSubMenuOutlineView(app)
        val shadow = EditorSubMenuShadowView(app)
        // Width 4 is set first to show that type 3 replaces only the colour and leaves the width.
        outline.updateOutline(LayerOutline(Color.WHITE, 4f))
        ActionDispatcher(3, outline, "#FF0000")()
        ActionDispatcher(4, shadow, "#0000FF")()
        assertEquals(LayerOutline(Color.RED, 4f), outline.outline)
        assertEquals(LayerShadow(Color.BLUE), shadow.shadow)
    }

    @Test
    fun otherTypesSelectTemplate() {
        val template = Template("t", "T", null, null, false, 1, 1, emptyList())
        var selected: Template? = null
        val selector = object : TemplateSelector {
            override fun selectTemplate(template: Template) { selected = template }
        }
        // Type 6 hands any TemplateSelector the same template instance.
        ActionDispatcher(6, selector, template)()
        assertSame(template, selected)
    }

    @Test
    fun type5HostAdapter() {
        val host = Host()
        // The host must be attached to an activity before the factory reads it;
        // RestorationActivity only provides a fragment manager.
        start(RestorationActivity::class.java).supportFragmentManager.beginTransaction().add(host, "h").commitNow()
        assertEquals(1, (LazyScreenFactory(host, 5)() as ScreenHostAdapter).itemCount)
    }

    @Test
    fun type7NavControllerOthersStepBack() {
        val a = start(MelvoVanMainActivity::class.java)
        idle()
        val nav = a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertSame(nav.navController, LazyScreenFactory(a, 7)())
        // Type 9 on the start destination leaves nothing to pop, so the activity finishes.
        LazyScreenFactory(nav.childFragmentManager.primaryNavigationFragment!!, 9)()
        assertTrue(a.isFinishing)
    }

    @Test
    fun type1FirstColour() {
        val a = start(ProfilePhotoActivity::class.java)
        // The first colour, white, is selected at start and the card is tinted to match.
        assertEquals("#FFFFFF", a.colorController.selectedItem)
        assertEquals(Color.WHITE, a.binding.colorCard.cardBackgroundColor.defaultColor)
    }

    @Test
    fun type8TwoColumnsIfWide() {
        // At height 1350, the 1920-wide template gets 2 grid columns and the 1080-wide one gets 3.
        assertEquals(listOf("2", "3"), listOf(1920, 1080).map { w ->
            val t = Template("t", "T", null, null, false, w, 1350, emptyList())
            val f = TemplateCategoryFragment().apply { arguments = bundleOf("item" to MelvoVanHomeTemplateCategory("c", "C", listOf(t))) }
            // The controller is used without the fragment's view, so templates and the build are
            // set by hand and idle lets the posted build run.
            val c = LazyScreenFactory(f, 8)() as TemplateCategoryItemController
            c.templates = listOf(t)
            c.requestModelBuild()
            idle()
            (c.adapter.copyOfModels[0] as ResizeAspectItemViewModel).gridCol_String
        })
    }

    @Test
    fun type6ShowAll() {
        val panel = AddTextPanel(app)
        // Six TextViews are added; type 6 must leave every one visible.
        val items = List(6) { TextView(app).also(panel::addView) }
        LazyScreenFactory(panel, 6)()
        assertTrue(items.all { it.visibility == View.VISIBLE })
    }

    @Test
    fun types3And4Finish() {
        for (c in listOf(RestorationActivity::class.java, EditorSettingActivity::class.java)) {
            val a = start(c)
            // For both activities, clicking the content's first child finishes the activity.
            a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun type0AppSettings() {
        val a = start(ImagePickerActivity::class.java)
        a.binding.openSettings.performClick()
        // The settings button opens the app details page for this package.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:ixvelio.app.remove", intent.dataString)
    }

    @Test
    fun type2Transform() {
        val v = EditBackgroundView(app)
        val got = mutableListOf<Matrix>()
        v.backgroundTransformListener = { got += it }
        // A down at (0,0), a move to (20,20) and an up at (20,20) must report exactly one
        // transform.
        for ((action, p) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f)) {
            v.onTouchEvent(MotionEvent.obtain(0, 0, action, p, p, 0))
        }
        // MTRANS_X picks the x translation out of the matrix's nine values; it must equal the 20
        // px drag.
        assertEquals(20f, FloatArray(9).also { got.single().getValues(it) }[Matrix.MTRANS_X])
    }
}

package app.util

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.FixedTrackSelection
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import bo.l0
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import dialog.UriOptionsDialog
import enhance.DownloadEnhanceImageFragment
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import java.time.Duration
import kotlin.concurrent.withLock
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.xmlpull.v1.XmlPullParserException
import po.i_2

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @After
    fun tearDown() {
        BillingClient.reset()
        po.c_2.l = null
        g0.b_2.h = null
        stopKoin()
    }

    private fun context(): Context = RuntimeEnvironment.getApplication()

    private fun home(): HomeComposeActivity = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun latestAlert(): androidx.appcompat.app.AlertDialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    // --- dialogs and home start ---

    @Test
    fun uriDialogIsSkippedWithoutAccess() {
        val activity = home()
        var customized = 0
        var uploaded = 0

        AppUtils.showUriDialog(Uri.parse("content://images/1"), activity.supportFragmentManager, { customized++ }, { uploaded++ })
        idle()

        assertEquals(1, customized)
        assertEquals(0, uploaded)
        assertTrue(activity.supportFragmentManager.fragments.none { it is UriOptionsDialog })
    }

    @Test
    fun uriDialogOffersBothChoicesWithAccess() {
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))
        val activity = home()
        var customized = 0
        var uploaded = 0
        val uri = Uri.parse("content://images/1")

        AppUtils.showUriDialog(uri, activity.supportFragmentManager, { customized++ }, { uploaded++ })
        idle()

        val dialog = activity.supportFragmentManager.fragments.single { it is UriOptionsDialog }
        assertEquals(uri, dialog.requireArguments().getParcelable<Uri>("bundle_uri"))
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(0, customized)
        assertEquals(1, uploaded)
    }

    @Test
    fun enhanceDialogCarriesItsServiceAndReportsThePurchaseState() {
        val activity = home()
        val states = mutableListOf<Boolean>()

        AppUtils.showEnhanceImageDialog(activity.supportFragmentManager, "remove_background") { states.add(it) }
        idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as DownloadEnhanceImageFragment
        assertEquals("remove_background", dialog.requireArguments().getString("BUNDLE_SERVICE"))
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(false), states)
    }

    @Test
    fun enhanceDialogGoPremiumOpensThePaywallFromItsService() {
        val activity = home()
        AppUtils.showEnhanceImageDialog(activity.supportFragmentManager, "snap_bg") { }
        idle()

        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, started.component?.className)
        assertEquals("snap_bg", started.getStringExtra("source"))
    }

    @Test
    fun newServiceFragmentHoldsTheService() {
        assertEquals("anime", AppUtils.newServiceFragment("anime").requireArguments().getString("BUNDLE_SERVICE"))
    }

    @Test
    fun startHomeActivityPutsOnlyTheGivenExtras() {
        val activity = home()
        val uri = Uri.parse("content://images/2")

        AppUtils.startHomeActivity(activity, true, "remove_background", uri)
        val full = shadowOf(activity).nextStartedActivity
        assertEquals(HomeComposeActivity::class.java.name, full.component?.className)
        assertTrue(full.getBooleanExtra("bundle_should_open_premium", false))
        assertEquals("remove_background", full.getStringExtra("open_service"))
        assertEquals(uri, full.getParcelableExtra<Uri>("bundle_uri"))

        AppUtils.openHome(activity, true, "ignored", uri, 14)
        val defaults = shadowOf(activity).nextStartedActivity
        assertFalse(defaults.getBooleanExtra("bundle_should_open_premium", true))
        assertFalse(defaults.hasExtra("open_service"))
        assertFalse(defaults.hasExtra("bundle_uri"))
    }

    @Test
    fun homeOpensThePaywallWhenAsked() {
        val intent = android.content.Intent(context(), HomeComposeActivity::class.java).putExtra("bundle_should_open_premium", true).putExtra("open_service", "anime")
        val activity = Robolectric.buildActivity(HomeComposeActivity::class.java, intent).setup().get()

        assertEquals("anime", activity.openService)
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // --- routines ---

    private fun okioTrie(options: List<String>): IntArray {
        val real = Options.of(*options.map { it.encodeUtf8() }.toTypedArray())
        val getter = Options::class.java.declaredMethods.first { it.name.startsWith("getTrie") }
        return getter.invoke(real) as IntArray
    }

    @Test
    fun buildOptionsBuildsOkiosTrieInTheCallersOrder() {
        for (words in listOf(listOf("abc", "abd", "x"), listOf("b", "a", "ab", "abc"), listOf("GET", "POST", "PUT"))) {
            val options = AppUtils.buildOptions(*words.map { i_2.of(it) }.toTypedArray())
            assertEquals(words, options.map { it.a.utf8() })
            assertArrayEquals(okioTrie(words), options.b)
        }
        assertArrayEquals(intArrayOf(0, -1), AppUtils.buildOptions().b)
    }

    @Test
    fun buildOptionsRefusesAnEmptyOption() {
        try {
            AppUtils.buildOptions(i_2.of("a"), i_2.of(""))
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("the empty byte string is not a supported option", e.message)
        }
    }

    @Test
    fun buildOptionsRefusesADuplicateOption() {
        try {
            AppUtils.buildOptions(i_2.of("a"), i_2.of("b"), i_2.of("a"))
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("duplicate option: [text=a]", e.message)
        }
    }

    @Test
    fun protocolsAreEncodedWithoutHttp10() {
        val protocols = listOf(l0.HTTP_1_0, l0.HTTP_1_1, l0.HTTP_2)

        assertEquals(arrayListOf("http/1.1", "h2"), AppUtils.toProtocolNames(protocols))
        assertArrayEquals("\u0008http/1.1\u0002h2".toByteArray(), AppUtils.encodeProtocols(protocols))
    }

    @Test
    fun awaitNextTimeoutTakesAnExpiredHeadAndWaitsForALaterOne() {
        val head = po.c_2()
        val expired = po.c_2().apply { g = System.nanoTime() - 1 }
        val later = po.c_2().apply { g = System.nanoTime() + 5_000_000L }
        head.f = expired
        expired.f = later
        po.c_2.l = head

        po.c_2.lock.withLock {
            assertSame(expired, AppUtils.awaitNextTimeout())
            assertSame(later, head.f)
            assertNull(expired.f)
            // The next one has not timed out yet: it waits for it and returns nothing.
            assertNull(AppUtils.awaitNextTimeout())
            assertSame(later, head.f)
        }
    }

    @Test
    fun restoreHandleStateReadsDefaultsOrTheRestoredKeys() {
        assertTrue(AppUtils.restoreHandleState(null, null).keys().isEmpty())

        val defaults = Bundle().apply { putString("service", "anime") }
        assertEquals("anime", AppUtils.restoreHandleState(null, defaults).get<String>("service"))

        val restored = Bundle().apply {
            putParcelableArrayList("keys", arrayListOf<android.os.Parcelable>())
            putParcelableArrayList("values", arrayListOf<android.os.Parcelable>())
        }
        assertTrue(AppUtils.restoreHandleState(restored, defaults).keys().isEmpty())

        val broken = Bundle().apply { putParcelableArrayList("keys", arrayListOf<android.os.Parcelable>()) }
        try {
            AppUtils.restoreHandleState(broken, null)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("Invalid bundle passed as restored state", e.message)
        }
    }

    @Test
    fun createNavBackStackEntryMakesAnEntryForTheDestination() {
        val destination = NavDestination("test")
        val args = Bundle().apply { putInt("id", 3) }

        val entry = AppUtils.createNavBackStackEntry(context(), destination, args, Lifecycle.State.RESUMED, null)

        assertSame(destination, entry.destination)
        assertEquals(3, entry.arguments!!.getInt("id"))
        assertTrue(entry.id.isNotEmpty())
        assertFalse(entry.id == AppUtils.createNavBackStackEntry(context(), destination, args, Lifecycle.State.RESUMED, null).id)
    }

    @Test
    fun checkResourceTypeKeepsTheFirstTypeAndRefusesAnother() {
        val value = TypedValue().apply { data = 7 }

        assertSame(NavType.IntType, AppUtils.checkResourceType(value, null, NavType.IntType, "integer", "argA"))
        assertSame(NavType.IntType, AppUtils.checkResourceType(value, NavType.IntType, NavType.IntType, "integer", "argA"))
        try {
            AppUtils.checkResourceType(value, NavType.IntType, NavType.StringType, "string", "argA")
            fail()
        } catch (e: XmlPullParserException) {
            assertTrue(e.message!!.startsWith("Type is string but found argA: 7"))
        }
    }

    @Test
    fun assignCallbackAdoptsTheScopesAtTheAnchors() {
        val scope = p0.u1_2(null)
        val notAScope = "text"
        // group 0 holds [scope], group 1 holds [notAScope], group 2 is empty
        val slots = p0.p2_2(intArrayOf(0, 1, 2), arrayOf(scope, notAScope))
        val owner = object : p0.v1_2 {}

        AppUtils.assignCallback(slots, listOf(p0.d_2(0), p0.d_2(1), p0.d_2(2)), owner)
        assertSame(owner, scope.b)

        AppUtils.assignCallback(slots, emptyList(), null)
        assertSame(owner, scope.b)
    }

    @Test
    fun obtainCachedParamsReusesMatchingParams() {
        val density = object : p2.b_2 { override val density = 2f }
        val resolver = object : h2.r_2 {}
        val style = c2.d0_2()

        val first = AppUtils.obtainCachedParams(null, p2.l_2.Ltr, style, density, resolver)
        assertSame(first, g0.b_2.h)
        assertSame(first, AppUtils.obtainCachedParams(null, p2.l_2.Ltr, style, object : p2.b_2 { override val density = 2f }, resolver))
        assertSame(first, AppUtils.obtainCachedParams(first, p2.l_2.Ltr, c2.d0_2(), density, resolver))

        val rtl = AppUtils.obtainCachedParams(first, p2.l_2.Rtl, style, density, resolver)
        assertFalse(rtl === first)
        assertSame(rtl, g0.b_2.h)
    }

    @Test
    fun constraintsBuildersRunDownOrAcross() {
        val colors = listOf(1, 2)
        val down = AppUtils.createUnboundedHeightConstraints(colors)
        val across = AppUtils.createUnboundedWidthConstraints(colors)

        assertSame(colors, down.colors)
        assertEquals(0f, com.bumptech.glide.c_2.x(down.start), 0f)
        assertEquals(Float.POSITIVE_INFINITY, com.bumptech.glide.c_2.y(down.end), 0f)
        assertEquals(0f, com.bumptech.glide.c_2.x(down.end), 0f)
        assertEquals(Float.POSITIVE_INFINITY, com.bumptech.glide.c_2.x(across.end), 0f)
        assertEquals(0f, com.bumptech.glide.c_2.y(across.end), 0f)
        assertEquals(0, across.tileMode)
    }

    @Test
    fun determinantAndTriangleArea() {
        assertEquals(1f, AppUtils.determinant2x2(1f, 0f, 0f, 1f), 0f)
        assertEquals(-1f, AppUtils.determinant2x2(0f, 1f, 1f, 0f), 0f)
        assertEquals(6f, AppUtils.triangleArea(floatArrayOf(0f, 0f, 4f, 0f, 0f, 3f)), 0f)
    }

    @Test
    fun triangleAreaOfAClockwiseTriangleIsPositive() {
        // (0,0) -> (0,3) -> (4,0) turns clockwise: the signed area is negative, the result is not.
        assertEquals(6f, AppUtils.triangleArea(floatArrayOf(0f, 0f, 0f, 3f, 4f, 0f)), 0f)
    }

    @Test
    fun createTrackSelectionsIsFixedForOneTrackAndAdaptiveForMore() {
        fun format(id: String, bitrate: Int) = Format.Builder().setId(id).setSampleMimeType("video/avc").setAverageBitrate(bitrate).build()
        val group = TrackGroup(format("a", 100_000), format("b", 400_000))

        val selections = AppUtils().createTrackSelections(
            arrayOf(null, c5.r_2(group, intArrayOf(1), C.TRACK_TYPE_VIDEO), c5.r_2(group, intArrayOf(0, 1)), c5.r_2(group, intArrayOf()))
        )

        assertEquals(4, selections.size)
        assertNull(selections[0])
        assertTrue(selections[1] is FixedTrackSelection)
        assertEquals("b", selections[1]!!.getFormat(0).id)
        assertTrue(selections[2] is AdaptiveTrackSelection)
        assertEquals(2, selections[2]!!.length())
        assertNull(selections[3])
    }

    @Test
    fun sampleStreamIsAlwaysAtItsEnd() {
        val stream: SampleStream = AppUtils()
        val buffer = DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL)

        assertTrue(stream.isReady)
        stream.maybeThrowError()
        assertEquals(0, stream.skipData(1000L))
        assertEquals(C.RESULT_BUFFER_READ, stream.readData(FormatHolder(), buffer, 0))
        assertTrue(buffer.isEndOfStream)
    }

    @Test
    fun libraryCallbacksAreNoOps() {
        val utils = AppUtils()

        assertNull(utils.authenticate(null, okhttp3.Response.Builder()
            .request(okhttp3.Request.Builder().url("https://example.com/").build())
            .protocol(okhttp3.Protocol.HTTP_1_1).code(401).message("Unauthorized").build()))
        utils.handleMessage(1, null)
        utils.f(); utils.d(); utils.b()
        utils.a(byteArrayOf(), Any(), java.security.MessageDigest.getInstance("SHA-256"))
        try {
            utils.e(w3.a_2("corrupt"))
            fail()
        } catch (e: w3.a_2) {
            assertEquals("corrupt", e.message)
        }
        assertFalse(AppUtils.isDalvik)
    }

    @Test
    fun openHelperFactoryHandsOnToTheFrameworkHelper() {
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val helper = AppUtils().create(SupportSQLiteOpenHelper.Configuration.builder(context()).name("g.db").callback(callback).build())

        assertEquals("g.db", helper.databaseName)
        assertNotNull(helper.writableDatabase)
        helper.close()
    }
}

/*
 * Tests the static helpers on AppUtils. These include dialogs that depend on purchase state from a
 * BillingClient whose purchases the tests set, and home-launch extras that lead on to the premium
 * screen. They also include an Options trie compared with okio's own, triangle geometry, and
 * okhttp, okio, navigation, Compose and Media3 routines called directly. Dialog buttons are
 * pressed on the latest AlertDialog, with the main looper idled before and after. tearDown resets
 * the billing state and Koin so purchases set in one test do not carry over.
 */
package app.util

import android.content.DialogInterface.*
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.*
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.trackselection.*
import androidx.navigation.*
import com.android.billingclient.api.*
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlin.concurrent.withLock
import okhttp3.Protocol
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @After
    fun tearDown() { BillingClient.reset(); stopKoin() }

    private fun home() = buildActivity(HomeComposeActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(button: Int) {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /**
     * Encodes each string as UTF-8 and passes the resulting ByteStrings to buildOptions.
     */
    private fun opts(vararg s: String) = AppUtils.buildOptions(*s.map { it.encodeUtf8() }.toTypedArray())

    @Test
    fun uriDialogOnlyWithAccess() {
        var done = ""
        // Each call builds a fresh home activity; a dialog is only expected once a purchase with
        // purchaseState 1 exists, and "cu" records which callbacks ran across both calls and the
        // negative click, in order.
        fun show() = AppUtils.showUriDialog(Uri.EMPTY, home().supportFragmentManager, { done += "c" }, { done += "u" })
        show()
        BillingClient.purchases = listOf(Purchase("""{"productId":"pro_yearly","purchaseState":1}"""))
        show()
        click(BUTTON_NEGATIVE)
        assertEquals("cu", done)
    }

    @Test
    fun enhanceDialogReportsPurchaseState() {
        val fm = home().supportFragmentManager
        var premium: Boolean? = null
        // The dialog fragment must carry the service name under BUNDLE_SERVICE; with no purchase,
        // its positive button reports false.
        AppUtils.showEnhanceImageDialog(fm, "anime") { premium = it }
        idle()
        assertEquals("anime", fm.fragments.single().requireArguments().getString("BUNDLE_SERVICE"))
        click(BUTTON_POSITIVE)
        assertEquals(false, premium)
    }

    @Test
    fun homeStartedWithExtrasOpensPaywall() {
        val a = home()
        // The intent carries the service under open_service and the uri under bundle_uri; a home
        // activity started with that intent must then open PremiumPlanActivity.
        AppUtils.startHomeActivity(a, true, "anime", Uri.EMPTY)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals("anime" to Uri.EMPTY, intent.getStringExtra("open_service") to intent.getParcelableExtra<Uri>("bundle_uri"))
        val home = buildActivity(HomeComposeActivity::class.java, intent).setup().get()
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun optionsTrieAsOkio() {
        val words = arrayOf("b", "abd", "abc", "x")
        // okio's trie is read by reflection through the method whose name starts with getTrie. The
        // words are out of order and two of them share the prefix "ab", so the comparison
        // exercises sorting and branching.
        val trie = Options::class.java.declaredMethods.first { it.name.startsWith("getTrie") }
        assertArrayEquals(trie.invoke(Options.of(*words.map { it.encodeUtf8() }.toTypedArray())) as IntArray, opts(*words).b)
    }

    @Test
    fun optionsTrieRefusesEmptyOrDuplicate() {
        // An empty string or a repeated entry must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { opts("a", "") }
        assertThrows(IllegalArgumentException::class.java) { opts("a", "b", "a") }
    }

    @Test
    fun clockwiseTriangleArea() {
        // For the points (0,0), (0,3) and (4,0), the legs 3 and 4 give an area of 6, positive for
        // this clockwise order; the determinant of 0, 1, 1, 0 is 0*0 - 1*1 = -1.
        assertEquals(6f, AppUtils.triangleArea(floatArrayOf(0f, 0f, 0f, 3f, 4f, 0f)), 0f)
        assertEquals(-1f, AppUtils.determinant2x2(0f, 1f, 1f, 0f), 0f)
    }

    @Test
    fun okhttpOkioRoutines() {
        // Each protocol name is prefixed by its length, 8 for http/1.1 and 2 for h2, and HTTP_1_0
        // must not appear in the output.
        assertArrayEquals("\u0008http/1.1\u0002h2".toByteArray(), AppUtils.encodeProtocols(listOf(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.HTTP_2)))
        val expired = po.c_2().apply { g = System.nanoTime() - 1 }
        po.c_2.l = po.c_2().apply { f = expired }
        // awaitNextTimeout is called while holding po.c_2.lock and must return the expired
        // instance set up on the two lines above.
        po.c_2.lock.withLock { assertSame(expired, AppUtils.awaitNextTimeout()) }
        po.c_2.l = null
    }

    @Test
    fun navigationRoutines() {
        // With no saved bundle, the values come from the defaults bundle.
        assertEquals("a", AppUtils.restoreHandleState(null, Bundle().apply { putString("s", "a") }).get<String>("s"))
        // A save-and-restore round trip must keep a String, an Int and an ArrayList intact.
        val saved = SavedStateHandle().apply { set("s", "a"); set("i", 1); set("l", arrayListOf("x")) }.savedStateProvider().saveState()
        val restored = AppUtils.restoreHandleState(saved, null)
        assertEquals(listOf("a", 1, listOf("x")), listOf(restored.get<String>("s"), restored.get<Int>("i"), restored.get<List<String>>("l")))
        val dest = NavDestination("t")
        // The created entry must hold the very destination object that was passed in.
        assertSame(dest, AppUtils.createNavBackStackEntry(null, dest, null, Lifecycle.State.CREATED, null).destination)
        // Checking a blank TypedValue against these argument types must throw.
        assertThrows(Exception::class.java) { AppUtils.checkResourceType(TypedValue(), NavType.IntType, NavType.StringType, "string", "x") }
    }

    @Test
    fun composeRoutines() {
        val scope = p0.u1_2(null)
        val owner = object : p0.v1_2 {}
        AppUtils.assignCallback(p0.p2_2(intArrayOf(0), arrayOf(scope)), listOf(p0.d_2(0)), owner)
        assertSame(owner, scope.b)
        val density = androidx.compose.ui.unit.Density(1f)
        val font = androidx.compose.ui.text.font.createFontFamilyResolver(RuntimeEnvironment.getApplication())
        // A second call with the same direction, density and font resolver, plus the style taken
        // back from the first result, must return that same cached object.
        val first = AppUtils.obtainCachedParams(null, LayoutDirection.Ltr, TextStyle(), density, font)
        assertSame(first, AppUtils.obtainCachedParams(null, LayoutDirection.Ltr, first.b, density, font))
        g0.b_2.h = null
        val inf = Float.POSITIVE_INFINITY
        // With one entry each, the height version must end at (0, infinity) and the width version
        // at (infinity, 0).
        assertEquals(listOf(Offset(0f, inf), Offset(inf, 0f)), listOf(AppUtils.createUnboundedHeightConstraints(listOf(1)).end, AppUtils.createUnboundedWidthConstraints(listOf(1)).end))
    }

    @Test
    fun media3Routines() {
        // Two video tracks with average bitrates of 99999 and 399996: a one-track definition must
        // give a FixedTrackSelection and a two-track one an AdaptiveTrackSelection.
        val group = TrackGroup(*listOf(1, 4).map { Format.Builder().setSampleMimeType("video/avc").setAverageBitrate(it * 99999).build() }.toTypedArray())
        val s = AppUtils().createTrackSelections(arrayOf(ExoTrackSelection.Definition(group, 1), ExoTrackSelection.Definition(group, 0, 1)))
        assertTrue(s[0] is FixedTrackSelection && s[1] is AdaptiveTrackSelection)
        val buffer = DecoderInputBuffer(0)
        // readData with flag 0 must report a buffer read and mark the buffer as end of stream;
        // isReady must be true and isDalvik false here.
        assertEquals(C.RESULT_BUFFER_READ, AppUtils().readData(FormatHolder(), buffer, 0))
        assertTrue(buffer.isEndOfStream && AppUtils().isReady && !AppUtils.isDalvik)
    }
}

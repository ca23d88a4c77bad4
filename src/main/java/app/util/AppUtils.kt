/*
 * Gathers unrelated static helpers in the companion object, alongside an instance that implements
 * many interfaces mostly by returning its input, doing nothing or returning a fixed value. The
 * screen helpers pack values into Bundle arguments or Intent extras under fixed keys, then show a
 * fragment or start HomeComposeActivity. buildOptions sorts and prunes a set of ByteStrings, then
 * calls the recursive buildTrie to encode a lookup trie as a flat IntArray in which negative
 * entries point at child nodes. obtainCachedParams reads and replaces the shared static g0.b_2.h,
 * and awaitNextTimeout unlinks entries from the list reached through po.c_2.l, so both touch state
 * shared across callers.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle

import androidx.media3.common.C
import androidx.media3.common.util.Log
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.BaseTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.FixedTrackSelection

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.navigation.NavViewModelStoreProvider

import androidx.sqlite.db.SupportSQLiteOpenHelper

import remoteconfig.PlanConfigProvider

import com.google.common.collect.ImmutableList

import dialog.UriOptionsDialog

import enhance.DownloadEnhanceImageFragment
import enhance.PaywallState

import h1.b0_2

import h9.j_2

import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.math.min

import l6.l4_2

import org.xmlpull.v1.XmlPullParserException

import p0.d_2
import p0.m_2
import p0.p2_2
import p0.u1_2
import p0.v1_2

import po.v_2

import ixvelio.app.remove.screen.home.HomeComposeActivity

import okhttp3.Authenticator
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import okio.Buffer
import okio.ByteString

import x6.e_2

class AppUtils : PlayerMessage.Target, r6.c_2, SupportSQLiteOpenHelper.Factory, Authenticator, SampleStream, j_2, l4_2, uh.c_2, w3.b_2 {
    companion object {
        @JvmField
        var instance: AppUtils? = null


        /**
         * Shows the dialog only when PlanConfigProvider.hasAccess() is true. Otherwise it skips
         * the choice and runs onCustomizeDone at once, so onQuickUploadDone can only fire through
         * the dialog.
         */
        fun showUriDialog(uri: Uri, manager: FragmentManager, onCustomizeDone: () -> Unit, onQuickUploadDone: () -> Unit) {
            if (PlanConfigProvider.hasAccess()) {
                val dialog = UriOptionsDialog()
                dialog.onCustomizeListener = onCustomizeDone
                dialog.onQuickUploadListener = onQuickUploadDone
                val args = Bundle()
                args.putParcelable("bundle_uri", uri)
                dialog.arguments = args
                dialog.show(manager, null)
            } else {
                onCustomizeDone()
            }

        }

        /**
         * Builds the fragment with newServiceFragment, so the service name travels in its
         * arguments. purchaseState is then set directly on the instance before the fragment is
         * shown under a fixed tag.
         */
        fun showEnhanceImageDialog(manager: FragmentManager, service: String, state: PaywallState) {
            val dialog = newServiceFragment(service)
            dialog.purchaseState = state
            dialog.show(manager, "DownloadEnhanceImageFragment")
        }

        /**
         * premium is always written as an extra, while open_service and bundle_uri are added only
         * when non-null, so the receiving activity sees them as absent rather than null.
         */
        fun startHomeActivity(
            context: Context,
            premium: Boolean = false,
            openService:String? = null,
            uri: Uri? = null
        ) {
            val intent = Intent(context, HomeComposeActivity::class.java).apply {
                putExtra("bundle_should_open_premium", premium)
                if (openService!=null) {
                    putExtra("open_service", openService)
                }
                if (uri != null) {
                    putExtra("bundle_uri", uri)
                }

            }
            context.startActivity(intent)
        }

        /** startHomeActivity as Java calls it: bit i of mask set means argument i takes its default. */
        @JvmStatic
        fun openHome(context: Context, premium: Boolean, openService: String?, uri: Uri?, mask: Int) =
            startHomeActivity(context, if (mask and 2 != 0) false else premium, if (mask and 4 != 0) null else openService, if (mask and 8 != 0) null else uri)

        fun newServiceFragment(service: String) : DownloadEnhanceImageFragment {
            val args = Bundle()
            args.putString("BUNDLE_SERVICE", service)
            val dialog = DownloadEnhanceImageFragment()
            dialog.arguments = args
            return dialog
        }

        /**
         * Returns true if the current VM reports itself as Dalvik.
         */
        val isDalvik: Boolean
            get() {
                // The constant is on the left, so a missing property yields false instead of
                // throwing.
                return "Dalvik" == System.getProperty("java.vm.name")
            }

        /**
         * Each call gets a fresh random UUID string as the entry id and starts with no saved
         * state, so entries for the same destination get distinct ids.
         */
        fun createNavBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            return NavBackStackEntry.create(
                context,
                destination,
                arguments,
                hostLifecycleState,
                viewModel,
                UUID.randomUUID().toString(),
                null /* savedState */
            )
        }

        /**
         * For each node, looks up its group in slots and derives a half-open slot range from that
         * group and the next one. If the first slot in that range is a u1_2, callback is stored
         * into its b field; other slot values are left untouched, and passing null sets b to null.
         */
        fun assignCallback(
            slots: p2_2,
            nodes: List<d_2>,
            callback: v1_2?
        ) {
            if (nodes.isNotEmpty()) {
                for (i in nodes.indices) {
                    val group = slots.c(nodes[i])
                    val start = slots.G(slots.o(group), slots.b)
                    val end = slots.f(slots.o(group + 1), slots.b)
                    // Only the first slot of the group is inspected; an empty group yields the empty marker.
                    val slot = if (start < end) slots.c[slots.g(start)] else m_2.a
                    val node: u1_2? = if (slot is u1_2) slot else null
                    node?.b = callback
                }
            }
        }


        /**
         * Returns the unlinked head once its deadline in field g (in System.nanoTime units) has
         * passed. Returns null after waiting when the head is still pending or a new head
         * appeared. Returns po.c_2.l itself, which is distinct from null, when the list stayed
         * empty for at least k nanoseconds.
         */
        @Throws(InterruptedException::class)
        fun awaitNextTimeout(): po.c_2? {
            val head = po.c_2.l!!.f
            if (head == null) {
                val start = System.nanoTime()
                po.c_2.i.await(po.c_2.j, TimeUnit.MILLISECONDS)
                // Both checks are needed: a head may have been added during the wait, and await
                // can return early, so the elapsed time is measured again.
                return if (po.c_2.l!!.f == null && System.nanoTime() - start >= po.c_2.k) {
                    po.c_2.l
                } else null
            }
            // Example: head.g of 5_000_000 with nanoTime at 3_000_000 gives waitNanos of
            // 2_000_000, so the thread waits 2 ms and returns null for the caller to retry.
            val waitNanos = head.g - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                po.c_2.i.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // The head of the queue has timed out. Remove it from the front.
            po.c_2.l!!.f = head.f
            // Clearing the removed node's link keeps it from pointing back into the list once it
            // is handed to the caller.
            head.f = null
            return head
        }

    /**
     * Writes each name prefixed by a single length byte; HTTP_2 and HTTP_1_1 yield 2, "h2", 8,
     * "http/1.1". readByteArray(size) then drains the whole buffer.
     */
    fun encodeProtocols(protocols: List<Protocol>): ByteArray {
        val protocolIdBuffer = Buffer()
        toProtocolNames(protocols).forEach { protocol ->
            protocolIdBuffer.writeByte(protocol.length)
            protocolIdBuffer.writeUtf8(protocol)
        }
        return protocolIdBuffer.readByteArray(protocolIdBuffer.size)
    }

    fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
        // HTTP_1_0 is dropped and input order is kept. The other names come from
        // Protocol.toString, which OkHttp returns as the protocol identifier.
        val arrayList = protocols.filter { it !== Protocol.HTTP_1_0 }
        return arrayList.mapTo(ArrayList<String>(arrayList.size)) { it.toString() }
    }



    /**
     * With a non-null bundle, only its parallel "keys" and "values" lists are used and state is
     * ignored. Without one, every key of state is copied into the handle, and with neither the
     * handle starts empty.
     */
    fun restoreHandleState(bundle: Bundle?, state: Bundle?): SavedStateHandle {
        return if (bundle == null) {
            if (state == null) SavedStateHandle()
            else {
                val map = HashMap<String, Any?>()
                for (key in state.keySet()) {
                    map[key] = state.get(key)
                }
                SavedStateHandle(map)
            }
        } else {
            val savedStateMap = LinkedHashMap<String, Any?>()
            // Both lists must be present and the same length; any mismatch throws
            // IllegalStateException through error. A key that is not a String fails the cast in
            // the loop below.
            val keys = bundle.get(
                "keys"
            ) as ArrayList<*>?
            val values = bundle.get(
                "values"
            ) as ArrayList<*>?
            if (keys == null || values == null || keys.size != values.size)
                error("Invalid bundle passed as restored state")
            // Example: keys [a, b] with values [1, null] restore a=1 and b=null, and the
            // LinkedHashMap keeps the order of keys.
            keys.forEachIndexed { index, element ->
                savedStateMap[element as String] = values[index]
            }
            SavedStateHandle(savedStateMap)
        }
    }

        /**
         * Both offsets have x at 0 and only the second has an infinite y;
         * createUnboundedWidthConstraints is the mirror, with infinity on x.
         */
        fun createUnboundedHeightConstraints(layout: List<*>): b0_2 {
            return b0_2(
                layout,
                Offset(0.0f, 0.0f),
                Offset(0.0f, Float.POSITIVE_INFINITY),
                0
            )
        }

        fun createUnboundedWidthConstraints(layout: List<*>): b0_2 {
            return b0_2(
                layout,
                Offset(0.0f, 0.0f),
                Offset(Float.POSITIVE_INFINITY, 0.0f),
                0
            )
        }



        /**
         * Reuse is tried in two steps: first the caller's params, then the single shared instance
         * in g0.b_2.h. Only when both differ is a new one built and stored in h, replacing the
         * previous one. Layout direction and font resolver must be the same instances, style must
         * be equal, and density is compared only by its density value, so a differing fontScale
         * alone still reuses the entry.
         */
        fun obtainCachedParams(
            params: g0.b_2?,
            layoutDirection: LayoutDirection,
            style: TextStyle,
            density: Density,
            fontFamilyResolver: FontFamily.Resolver
        ): g0.b_2 {
            if (params != null &&
                layoutDirection === params.a &&
                style == params.b &&
                density.density == params.c.density &&
                fontFamilyResolver === params.d
            ) {
                return params
            }
            g0.b_2.h?.let {
                if (layoutDirection === it.a &&
                    style == it.b &&
                    density.density == it.c.density &&
                    fontFamilyResolver === it.d
                ) {

                    return it
                }
            }

            // The style given to the new instance is first passed through resolveDefaults with the
            // given layout direction.
            return g0.b_2(
                layoutDirection,
                resolveDefaults(style, layoutDirection),
                density,
                fontFamilyResolver
            ).also { g0.b_2.h = it }
        }

        /**
         * Returns newType when no type was set yet and oldType when the same instance is set
         * again; any other pairing throws. Example: oldType IntType with newType FloatType raises
         * "Type is <attributeName> but found <name>: <value.data>".
         */
        fun checkResourceType(
            value: TypedValue,
            oldType: NavType<*>?,
            newType: NavType<*>,
            attributeName: String,
            name: String
        ): NavType<*> {
            if (oldType == null || oldType === newType) {
                return oldType ?: newType
            }
            throw XmlPullParserException("Type is " + attributeName + " but found " + name + ": " + value.data)
        }

        /**
         * Cross product of vectors (x1, y1) and (x2, y2): (1, 0) and (0, 1) give 1, and swapping
         * them gives -1.
         */
        fun determinant2x2(x1: Float, y1: Float, x2: Float, y2: Float): Float =
            x1 * y2 - y1 * x2

        /**
         * Reads the three vertices from the first six floats as x, y pairs; shorter arrays throw
         * ArrayIndexOutOfBoundsException.
         */
        fun triangleArea(points: FloatArray): Float {
            val x1 = points[0]
            val y1 = points[1]
            val x2 = points[2]
            val y2 = points[3]
            val x3 = points[4]
            val y3 = points[5]
            // Shoelace formula: for (0,0), (4,0), (0,3) only x2*y3 = 12 is non-zero, giving 6.
            // Clockwise order gives a negative result, which the next line flips.
            val area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f
            return if (area < 0.0f) -area else area
        }

        /**
         * Returns the caller's strings in their original order together with the trie. Each leaf
         * of the trie holds a position in that original array, so a match maps straight back to
         * the argument that produced it.
         */
        fun buildOptions(vararg byteStrings: ByteString): v_2 {
            if (byteStrings.isEmpty()) {
                // The empty result is a select node with zero choices and no match, in the same
                // layout buildTrie writes.
                return v_2(arrayOf<ByteString>(), intArrayOf(0, -1))
            }

            val list1 = byteStrings.toMutableList()
            // Sorting puts each option ahead of every option it prefixes, and those form an
            // unbroken run after it; both the prune loop and buildTrie rely on this.
            if (list1.size > 1) list1.sort()

            // Maps each position in the sorted list back to the caller's order.
            val indexToPushIndex = mutableListOf(*byteStrings.map { -1 }.toTypedArray())

            // Example: arguments ("b", "a") sort to ["a", "b"], and this loop fills the map as [1,
            // 0]. binarySearch needs the sorted list; duplicates land on one position, and the
            // prefix check below then rejects them.
            var top = 0
            for (byteString in byteStrings) {
                indexToPushIndex[list1.binarySearch(byteString)] = top++
            }

            // After sorting, an empty string would be first, so checking list1[0] covers every
            // option.
            require(list1[0].size > 0) {
                "the empty byte string is not a supported option"
            }

            // Example: arguments ("a", "ab") keep only "a", because "a" was pushed first. With
            // ("ab", "a") both stay, and the node after 'a' records "a" as its result and
            // continues with 'b' toward "ab".
            var slot = 0
            while (slot < list1.size) {
                val byteString = list1[slot]
                var prefixLimit = slot + 1
                while (prefixLimit < list1.size) {
                    val prefixCandidate = list1[prefixLimit]
                    // In sorted order, the run of strings starting with byteString ends at the
                    // first one that doesn't, so the inner scan can stop there.
                    if (!prefixCandidate.startsWith(byteString)) break

                    // Prefix is a duplicate. Programmer error.
                    require(prefixCandidate.size != byteString.size) {
                        "duplicate option: $prefixCandidate"
                    }

                    // A longer option given after its prefix can never match; drop it.
                    if (indexToPushIndex[prefixLimit] > indexToPushIndex[slot]) {
                        // Removing from both lists keeps them aligned. prefixLimit is not advanced
                        // because the next candidate has shifted into this position.
                        list1.removeAt(prefixLimit)
                        indexToPushIndex.removeAt(prefixLimit)
                    } else {
                        prefixLimit++
                    }
                }
                slot++
            }

            val trieBytes = Buffer()
            // Root call: node offsets start at 0, the byte offset is 0, and the range covers the
            // whole pruned list.
            buildTrie(0L, trieBytes, 0, list1, 0, list1.size, indexToPushIndex)
            // buildTrie writes only 4-byte ints, so size / 4 is the entry count and the read loop
            // fills the array exactly.
            val trie = IntArray((trieBytes.size / 4).toInt())
            var index = 0
            while (!trieBytes.exhausted()) {
                trie[index++] = trieBytes.readInt()
            }
            // copyOf keeps the caller's strings, including any options pruned from the trie, and
            // detaches them from later changes to the varargs array.
            return v_2(byteStrings.copyOf(), trie)
        }

        /**
         * Writes one node for list[fromIndex until toIndex] into trieBuilder; every option in that
         * range shares its first byteStringOffset bytes. trieBase is the position in the final
         * IntArray where trieBuilder's first int will sit, so the child offsets written here are
         * absolute. Each node starts with two ints: the choice count for a select node or minus
         * the byte count for a scan node, then the index of an option ending here, or -1.
         */
        fun buildTrie(
            trieBase: Long,
            trieBuilder: Buffer,
            byteStringOffset: Int,
            list: MutableList<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            indexesByCount: MutableList<Int>
        ) {
            require(fromIndex < toIndex)
            for (index in fromIndex until toIndex) {
                require(list[index].size >= byteStringOffset)
            }

            var firstBytes = list[fromIndex]
            val lastBytes = list[toIndex - 1]

            var result = -1
            var start = fromIndex
            // Only the first entry can end here, because sorting places the shortest option at the
            // front of a run with a shared prefix; the range then continues without it.
            if (byteStringOffset == firstBytes.size) {
                // An option ends exactly here; it is the match for this node.
                result = indexesByCount[start]
                start++
                firstBytes = list[start]
            }

            // Example: options ("a", "b") differ at offset 0, so the root is a select node and the
            // whole trie is [2, -1, 97, 98, 0, 1]: two choices, no match, the sorted bytes, then
            // each leaf's original index.
            if (firstBytes[byteStringOffset] != lastBytes[byteStringOffset]) {
                // Select node: one branch per distinct byte at this offset.
                var selectChoices = 1
                for (i in start + 1 until toIndex) {
                    if (list[i - 1][byteStringOffset] != list[i][byteStringOffset]) {
                        selectChoices++
                    }
                }

                // Children follow this node's two header ints, its byte list and its target list.
                // So they start selectChoices * 2 + 2 ints after the node's own start, which is
                // trieBase plus the ints already in trieBuilder.
                val jumpStart = trieBuilder.size / 4 + trieBase + 2 + selectChoices * 2
                trieBuilder.writeInt(selectChoices)
                trieBuilder.writeInt(result)

                for (i in start until toIndex) {
                    val currentByte = list[i][byteStringOffset]

                    if (i == start || currentByte != list[i - 1][byteStringOffset]) {
                        // Bytes are written unsigned and in sorted order, one per distinct value,
                        // which matches the count computed above.
                        trieBuilder.writeInt(currentByte.toInt() and 0xff)
                    }
                }

                // Children go into a separate buffer so that every target is written before any
                // child body; appending the buffer afterwards places the first child exactly at
                // jumpStart.
                val childNodes = Buffer()
                var from = start
                while (from < toIndex) {
                    val splitByte = list[from][byteStringOffset]

                    // Scan to the exclusive end of the current choice.
                    var to = toIndex
                    var i = from + 1
                    while (i < toIndex) {
                        if (splitByte != list[i][byteStringOffset]) {
                            to = i
                            break
                        }
                        i ++
                    }

                    // When a choice holds a single option that ends right after this byte, that
                    // option's index is stored directly instead of a child node.
                    if (from + 1 == to && byteStringOffset + 1 == list[from].size) {
                        trieBuilder.writeInt(indexesByCount[from])
                    } else {
                        // Negative values are offsets of child nodes.
                        trieBuilder.writeInt((childNodes.size / 4 + jumpStart).toInt() * -1)

                        // Passing jumpStart as the base works because childNodes already holds the
                        // earlier siblings, so each child's offsets include its current size.
                        buildTrie(
                            jumpStart, childNodes, byteStringOffset + 1,
                            list, from, to, indexesByCount
                        )
                    }
                    from = to
                }
                trieBuilder.writeAll(childNodes)

            } else {
                // Scan node: bytes shared by every option in the range.
                var byteLen = 0
                // Counts the bytes the first and last option share from this offset; in a sorted
                // range, every option between them shares those bytes too.
                var prefixIndex = byteStringOffset
                while (prefixIndex < min(firstBytes.size, lastBytes.size)
                    && firstBytes[prefixIndex] == lastBytes[prefixIndex]
                ) {
                    byteLen++
                    prefixIndex++
                }

                // Children follow the two header ints, byteLen bytes and one target int.
                val childNodesOffset = trieBuilder.size / 4 + trieBase + 2 + byteLen + 1L

                // Example: a single option "abc" yields [-3, -1, 97, 98, 99, 0].
                trieBuilder.writeInt(-byteLen)

                trieBuilder.writeInt(result)

                prefixIndex = byteStringOffset
                while (prefixIndex < byteStringOffset + byteLen) {
                    trieBuilder.writeInt(firstBytes[prefixIndex].toInt() and 0xff)
                    prefixIndex++
                }


                // A lone remaining option must end exactly after the scanned bytes; otherwise
                // check throws IllegalStateException. Its index becomes the target.
                if (start + 1 == toIndex) {
                    check(byteStringOffset + byteLen == list[start].size)
                    trieBuilder.writeInt(indexesByCount[start])
                } else {
                    val child = Buffer()
                    // child is still empty here, so the target is the negated childNodesOffset,
                    // and the child node is appended right after this one.
                    trieBuilder.writeInt((child.size / 4 + childNodesOffset).toInt() * -1)

                    buildTrie(
                        childNodesOffset, child, byteStringOffset + byteLen,
                        list, start, toIndex, indexesByCount
                    )
                    trieBuilder.writeAll(child)
                }

            }
        }
    }

    /**
     * This hook and the three below return what they receive, so text input passes through
     * unchanged; info is ignored.
     */
    fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        return connection
    }

    fun applyTransformation(transformation: TransformationMethod?): TransformationMethod? {
        return transformation
    }

    fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    fun applyKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    fun isEnabled(): Boolean {
        return false
    }

    /**
     * Messages are accepted and ignored whatever their key.
     */
    override fun handleMessage(key: Int, value: Any?) {
    }

    override fun authenticate(
        route: Route?,
        response: Response
    ): Request? {
        // Returning null tells OkHttp not to retry with credentials, so an authentication
        // challenge response goes back to the caller as is.
        return null
    }

    fun setAnimating(animating: Boolean) {
    }

    fun setSelected(selected: Boolean) {
    }

    override fun f() {
    }

    override fun d() {
    }

    override fun b() {
    }

    override fun a(
        keyBytes: ByteArray,
        value: Any,
        messageDigest: MessageDigest
    ) {
    }

    /**
     * Each call builds a new e_2 from the configuration's context, name, callback and no-backup
     * flag; other configuration fields are not passed on.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return e_2(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory
        )
    }

    /**
     * Rethrows the given error, so the declared Any result is never produced.
     */
    override fun e(err: w3.a_2) :Any {
        throw err
    }

    /**
     * Reports zero skipped samples whatever n is.
     */
    override fun skipData(n: Long) :Int {
        return 0
    }

    /**
     * Always reports ready, so callers may read at once.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun maybeThrowError() {
    }

    override fun readData(
        holder: FormatHolder,
        buffer: DecoderInputBuffer,
        flags: Int
    ): Int {
        // Every read sets only the end-of-stream flag and returns RESULT_BUFFER_READ, ignoring
        // holder and flags, so the stream looks empty from the first call.
        buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM)
        return C.RESULT_BUFFER_READ
    }

    /**
     * Returns an array aligned with definitions, in which entries that are null or have no tracks
     * stay null. A single track gets a FixedTrackSelection using the definition's type, and two or
     * more tracks get a c5.b_2 built from group and tracks.
     */
    fun createTrackSelections(
        definitions: Array<ExoTrackSelection.Definition?>
    ): Array<ExoTrackSelection?> {
        // Computed once for the whole array and indexed by definition position in the loop below.
        val overrides: ImmutableList<*> = c5.b_2.d(definitions)
        val selections = arrayOfNulls<ExoTrackSelection>(definitions.size)
        for (i in definitions.indices) {
            val definition = definitions[i] ?: continue
            val tracks = definition.tracks
            if (tracks.isNotEmpty()) {
                val group = definition.group
                val selection: BaseTrackSelection
                if (tracks.size == 1) {
                    selection = FixedTrackSelection(group, tracks[0], definition.type)
                } else {
                    val override = overrides.get(i) as ImmutableList<*>
                    selection = c5.b_2(group, tracks)
                    // Both operands are library constants, so whether the warning is logged
                    // depends only on their values, not on any definition.
                    if (AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS < AdaptiveTrackSelection.DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS) {
                        Log.w("AdaptiveTrackSelection", "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs")
                    }
                    ImmutableList.copyOf(override)
                }
                selections[i] = selection
            }
        }
        return selections
    }
}

/*
 * Turns a picked image and an optional mask into a cut-out PNG in the app cache and publishes it.
 * stashToCache does the bitmap work on the IO dispatcher. On success it stores the file's uri in
 * cutout; a missing origin or any failure sends a user message through popUpFlow instead. The UI
 * sees those messages only by collecting popUpFlow.log().
 */
package home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/** The template home host's view model, built by the default factory (services from Koin). */
class SnapBGMainViewModel @JvmOverloads constructor(
    purchaseTracker: PurchaseTracker = KoinJavaComponent.get(PurchaseTracker::class.java),
    subscriptionRepository: SubscriptionRepository = KoinJavaComponent.get(SubscriptionRepository::class.java),
    context: Context = KoinJavaComponent.get(Context::class.java),
    navigator: Navigator = KoinJavaComponent.get(Navigator::class.java),
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    /**
     * Null until the first successful stash; each later success replaces it with the newest file's
     * uri.
     */
    val cutout = MutableStateFlow<RemovedImageData?>(null)

    val popUpFlow = PopUpFlow()

    /** Saves origin masked by mask and cropped to rect (l, t, r, b) as a PNG in the cache. */
    suspend fun stashToCache(originUri: Uri?, maskUri: Uri?, rect: List<Int>?, label: String?) {
        // Without an origin there is nothing to cut, so the user gets the no-cutout message and no
        // file is written.
        if (originUri == null) {
            popUpFlow.send(context.getString(R.string.melvovan_no_cutout))
            return
        }
        // Any exception from decoding, masking, cropping or writing is caught here and turned into
        // the failure message, and cutout keeps its old value.
        runCatching {
            withContext(Dispatchers.IO) {
                // The decoded bitmap may be immutable, so drawing happens on a mutable ARGB_8888
                // copy; the alpha channel is needed for the mask.
                var image = decode(originUri).copy(Bitmap.Config.ARGB_8888, true)
                if (maskUri != null) {
                    // DST_IN keeps the image's pixels only where the mask has alpha, scaling each
                    // pixel's alpha by the mask's. The mask is stretched over the whole image, so
                    // its size need not match.
                    val paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
                    Canvas(image).drawBitmap(decode(maskUri), null, Rect(0, 0, image.width, image.height), paint)
                }
                // rect holds left, top, right and bottom in image pixels: (10, 20, 110, 70) cuts a
                // 100 by 50 region starting at (10, 20). A rect outside the image, or with fewer
                // than four entries, throws and ends in the failure path.
                if (rect != null) image = Bitmap.createBitmap(image, rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1])
                // The millisecond timestamp gives each file its own name, so earlier cut-outs stay
                // in the cache; the folder is created on first use.
                val file = File(File(context.cacheDir, "melvovan").apply { mkdirs() }, "cutout_${System.currentTimeMillis()}.png")
                // PNG keeps the transparency, and the quality value 100 is ignored for PNG.
                file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
                Log.d(TAG, "stashed $label to $file")
                Uri.fromFile(file)
            }
        }.onSuccess {
            cutout.value = RemovedImageData(it)
        }.onFailure {
            Log.e(TAG, "stash failed", it)
            popUpFlow.send(context.getString(R.string.melvovan_cutout_failed))
        }
    }

    /**
     * Throws when the uri cannot be opened or does not hold a decodable image; the stream is
     * closed either way.
     */
    private fun decode(uri: Uri): Bitmap =
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: error("cannot decode $uri")

    /**
     * Delivers user messages so that each one is received once. Up to the default buffer size is
     * held while nobody collects; beyond that, send suspends the stash until a collector takes
     * messages.
     */
    class PopUpFlow {
        private val channel = Channel<String>(Channel.BUFFERED)

        suspend fun send(message: String) = channel.send(message)

        // Every collector of this flow takes messages from the same channel, so two collectors
        // split the messages between them; each message is logged as it passes.
        fun log(): Flow<String> = channel.receiveAsFlow().onEach { Log.d(TAG, "popUp: $it") }
    }

    private companion object {
        const val TAG = "SnapBGMainViewModel"
    }
}

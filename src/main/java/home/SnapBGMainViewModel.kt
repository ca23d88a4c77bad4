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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * The template home host's view model: it stashes the cut-out it was opened with in the cache and
 * sends the notifications the host shows. Built by the default factory, so its services come from
 * Koin.
 */
class SnapBGMainViewModel @JvmOverloads constructor(
    purchaseTracker: PurchaseTracker = KoinJavaComponent.get(PurchaseTracker::class.java),
    subscriptionRepository: SubscriptionRepository = KoinJavaComponent.get(SubscriptionRepository::class.java),
    context: Context = KoinJavaComponent.get(Context::class.java),
    navigator: Navigator = KoinJavaComponent.get(Navigator::class.java),
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    private val _cutout = MutableStateFlow<RemovedImageData?>(null)

    /** The stashed cut-out, once stashToCache has made it. */
    val cutout: StateFlow<RemovedImageData?> = _cutout

    /** Messages for the user; each one is shown once. */
    val popUpFlow = PopUpFlow()

    /**
     * Applies the mask to the origin image, crops it to rect (left, top, right, bottom) when given,
     * and saves the cut-out as a PNG in the cache. A missing image or a failure is notified.
     */
    suspend fun stashToCache(originUri: Uri?, maskUri: Uri?, rect: List<Int>?, label: String?) {
        if (originUri == null) {
            popUpFlow.send(context.getString(R.string.melvovan_no_cutout))
            return
        }
        runCatching {
            withContext(Dispatchers.IO) {
                val origin = decode(originUri)
                var cutout = origin.copy(Bitmap.Config.ARGB_8888, true)
                if (maskUri != null) {
                    val mask = decode(maskUri)
                    val paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
                    Canvas(cutout).drawBitmap(mask, null, Rect(0, 0, cutout.width, cutout.height), paint)
                }
                if (rect != null && rect.size == 4) {
                    val left = rect[0].coerceIn(0, cutout.width - 1)
                    val top = rect[1].coerceIn(0, cutout.height - 1)
                    val right = rect[2].coerceIn(left + 1, cutout.width)
                    val bottom = rect[3].coerceIn(top + 1, cutout.height)
                    cutout = Bitmap.createBitmap(cutout, left, top, right - left, bottom - top)
                }
                val file = File(File(context.cacheDir, "melvovan").apply { mkdirs() }, "cutout_${System.currentTimeMillis()}.png")
                file.outputStream().use { cutout.compress(Bitmap.CompressFormat.PNG, 100, it) }
                Log.d(TAG, "stashed ${label.orEmpty()} to $file")
                Uri.fromFile(file)
            }
        }.onSuccess {
            _cutout.value = RemovedImageData(it)
        }.onFailure {
            Log.e(TAG, "stash failed", it)
            popUpFlow.send(context.getString(R.string.melvovan_cutout_failed))
        }
    }

    private fun decode(uri: Uri): Bitmap =
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: error("cannot decode $uri")

    /** The notifications, buffered until the host collects them. */
    class PopUpFlow {
        private val channel = Channel<String>(Channel.BUFFERED)

        suspend fun send(message: String) = channel.send(message)

        /** The notifications, each logged as it passes. */
        fun log(): Flow<String> = channel.receiveAsFlow().onEach { Log.d(TAG, "popUp: $it") }
    }

    private companion object {
        const val TAG = "SnapBGMainViewModel"
    }
}

/*
 * Coroutine body that reloads the given bitmap and mask paths with their bounds through the view
 * model's load. It passes the reset flag on as given and never marks the result as newly loaded.
 */
package app.removebg

import android.graphics.Rect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reloads a reset's or a snapshot's bitmaps. */
class LoadBitmapJob(
    private val viewModel: RemoveBackgroundViewModel,
    private val bitmapPath: String?,
    private val maskPath: String?,
    private val bounds: Rect?,
    private val reset: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load(bitmapPath, maskPath, bounds, reset, loaded = false)
    }
}

package paywall

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

/** One auto-scroll step: one pixel, then a frame's wait. */
class PreventInputBlock(private val scrolled: kotlin.jvm.internal.Ref.FloatRef, completion: Continuation<*>?) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        scrolled.element += scope.scrollBy(1f)
        delay(16L)
    }
}

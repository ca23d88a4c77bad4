package paywall

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation

/** One auto-scroll step: one pixel, then a frame's wait. */
class PreventInputBlock(private val scrolled: kotlin.jvm.internal.z_2, completion: Continuation<*>?) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        scrolled.a += scope.scrollBy(1f)
        com.facebook.internal.y_2.R(16L)
    }
}

// Compose stand-in for androidx.compose.foundation.gestures.ScrollableState (shrunk name z.h0_2):
// b(priority, block) is scroll(priority, block), one scroll at a time (a kotlinx Mutex, as Compose's
// MutatorMutex); scrollBy hands each delta to consumeScrollDelta. While a PreventUserInput scroll
// runs, inputBlocked is true.
package z

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class h0_2(private val consumeScrollDelta: (Float) -> Float) {
    private val mutex = Mutex()

    @Volatile
    var inputBlocked = false
        private set

    suspend fun b(priority: u.s1_2, block: suspend (h0_2) -> Unit) = mutex.withLock {
        inputBlocked = priority == u.s1_2.PreventUserInput
        try {
            block(this)
        } finally {
            inputBlocked = false
        }
    }

    /** Scrolls by delta pixels; returns what was consumed. */
    fun scrollBy(delta: Float): Float = consumeScrollDelta(delta)
}

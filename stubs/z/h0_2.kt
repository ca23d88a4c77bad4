// Compose's ScrollableState (shrunk name z.h0_2): hands on to a real ScrollableState; b(priority, block) is
// scroll(priority, block).
package z

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState

class h0_2(state: ScrollableState) : ScrollableState by state {
    suspend fun b(priority: MutatePriority, block: suspend (ScrollScope) -> Unit) = scroll(priority) { block(this) }
}

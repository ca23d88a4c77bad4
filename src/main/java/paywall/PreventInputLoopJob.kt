/*
 * Keeps a scroll block running on the given scrollable state at PreventUserInput priority.
 */
package paywall

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState

/** Keeps running [PreventInputBlock] on [flowHandler] with user input blocked. */
class PreventInputLoopJob(
    private val flowHandler: ScrollableState,
) {
    suspend fun run() {
        // Restarts the scroll each time it returns; only cancellation ends the loop.
        do {
            flowHandler.scroll(
                MutatePriority.PreventUserInput,
                PreventInputBlock(kotlin.jvm.internal.Ref.FloatRef(), null),
            )
        } while (true)
    }
}

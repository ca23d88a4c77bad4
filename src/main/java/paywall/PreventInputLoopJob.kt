package paywall

import androidx.compose.foundation.MutatePriority

/** Keeps running [PreventInputBlock] on [flowHandler] with user input blocked. */
class PreventInputLoopJob(
    private val flowHandler: z.h0_2,
) {
    suspend fun run() {
        // Never exits normally; input is blocked again after each block finishes, until cancelled.
        do {
            flowHandler.b(
                MutatePriority.PreventUserInput,
                PreventInputBlock(kotlin.jvm.internal.z_2(), null),
            )
        } while (true)
    }
}

package paywall

import u.s1_2

/** Keeps running [PreventInputBlock] on [flowHandler] with user input blocked. */
class PreventInputLoopJob(
    private val flowHandler: z.h0_2,
) {
    suspend fun run() {
        // Never exits normally; input is blocked again after each block finishes, until cancelled.
        do {
            flowHandler.b(
                s1_2.PreventUserInput,
                PreventInputBlock(kotlin.jvm.internal.Ref.FloatRef(), null),
            )
        } while (true)
    }
}

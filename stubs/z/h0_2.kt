// Compose stand-in for ScrollableState (shrunk name z.h0_2): b(priority, block) is scroll(priority,
// block); scrollBy hands the delta to consumeScrollDelta. Input is blocked while a PreventUserInput
// scroll runs. Nothing is handed on.
package z

class h0_2(private val consumeScrollDelta: (Float) -> Float) {
    @Volatile
    var inputBlocked = false
        private set

    suspend fun b(priority: u.s1_2, block: suspend (h0_2) -> Unit) {
        inputBlocked = priority == u.s1_2.PreventUserInput
        try {
            block(this)
        } finally {
            inputBlocked = false
        }
    }

    fun scrollBy(delta: Float) = consumeScrollDelta(delta)
}

package app.removebg.editor

// A lambda that does nothing.
object NoOpLambda : Function0<Unit> {
    /**
     * It fits any slot that expects a Function0 callback while running no action.
     */
    override operator fun invoke() = Unit
}

package app.actions

class FirstItemCoroutine(private val viewModel: BaseViewModel, private val items: List<*>) : suspend (ln.d0_2) -> Unit {

    /**
     * Hands the first of items to handleResult.
     */
    override suspend fun invoke(scope: ln.d0_2) { viewModel.handleResult(items.first() as Pair<*, *>) }
}

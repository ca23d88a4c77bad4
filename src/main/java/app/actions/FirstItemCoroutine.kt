package app.actions

class FirstItemCoroutine(private val viewModel: BaseViewModel, private val items: List<*>) : suspend (ln.d0_2) -> Unit {

    /**
     * Wraps items with ik.s_2.E1 and hands that to handleResult.
     */
    override suspend fun invoke(scope: ln.d0_2) { viewModel.handleResult(ik.s_2.E1(items) as Pair<*, *>) }
}

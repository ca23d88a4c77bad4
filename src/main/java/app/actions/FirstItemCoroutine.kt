package app.actions

import kotlinx.coroutines.CoroutineScope

class FirstItemCoroutine(private val viewModel: BaseViewModel, private val items: List<*>) : suspend (CoroutineScope) -> Unit {

    /**
     * Wraps items with ik.s_2.E1 and hands that to handleResult.
     */
    override suspend fun invoke(scope: CoroutineScope) { viewModel.handleResult(ik.s_2.E1(items) as hk.j_2<*, *>) }
}

package app.actions

import kotlinx.coroutines.CoroutineScope

class FirstItemCoroutine(private val viewModel: BaseViewModel, private val items: List<*>) : suspend (CoroutineScope) -> Unit {

    /**
     * Hands the first of items to handleResult.
     */
    override suspend fun invoke(scope: CoroutineScope) { viewModel.handleResult(items.first() as Pair<*, *>) }
}

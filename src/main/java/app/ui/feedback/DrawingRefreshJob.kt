/*
 * A coroutine body that runs DrawingRefreshWork for the given view and block on Dispatchers.IO,
 * and suspends the caller until that work returns.
 */
package app.ui.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.customview.SnapDrawingView

class DrawingRefreshJob(
    private val view: SnapDrawingView,
    private val block: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, DrawingRefreshWork(view, block))
    }
}

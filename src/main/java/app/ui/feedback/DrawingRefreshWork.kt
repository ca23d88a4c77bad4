/*
 * Coroutine body that renders the drawing view and hands the result to the given block.
 */
package app.ui.feedback

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.customview.SnapDrawingView

class DrawingRefreshWork(private val view: SnapDrawingView, private val block: (Any?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = block(view.renderDrawing())
}

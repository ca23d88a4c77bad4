package app.ui.feedback

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.customview.SnapDrawingView

/** Renders the view's drawing into a bitmap and hands it to block. */
class DrawingRefreshWork(
    private val view: SnapDrawingView,
    private val block: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(view.renderDrawing())
    }
}

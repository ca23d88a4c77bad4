/*
 * Collects the view model's bitmap flow with a BitmapCollector for as long as the launching
 * coroutine runs.
 */
package app.removebg.editor

import flows.MappedFlow
import kotlinx.coroutines.flow.collectLatest
import app.removebg.editor.RemoveBackgroundEditorViewModel as RemoveBackgroundEditorFragment
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun observeBitmap(backgroundEditorFragment: RemoveBackgroundEditorFragment) {
    // distinctUntilChanged skips any value equal to the one before it, and collectLatest cancels
    // an unfinished collector call when a newer value arrives.
    val flow = MappedFlow(backgroundEditorFragment.bitmapFlow, 16).distinctUntilChanged()
    flow.collectLatest(BitmapCollector(backgroundEditorFragment))
}

/** observeBitmap as the coroutine body the view model launches. */
class ObserveBitmapCoroutine(private val viewModel: RemoveBackgroundEditorFragment) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = observeBitmap(viewModel)
}

package app.removebg.editor

import flows.MappedFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun observeBitmap(backgroundEditorFragment: RemoveBackgroundEditorFragment) {
    // collectLatest drops unfinished work for an older bitmap when a new one arrives.
    val flow = nk.f_2.j(MappedFlow(backgroundEditorFragment.bitmapFlow, 16))
    flow.collectLatest(BitmapCollector(backgroundEditorFragment))
}

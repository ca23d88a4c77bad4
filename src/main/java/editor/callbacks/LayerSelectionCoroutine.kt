package editor.callbacks

import android.view.View
import com.bumptech.glide.EditorHelpers
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import kotlinx.coroutines.delay

/**
 * Must be called from a coroutine. After an optional pause, it looks up the layer's transform info
 * and menu item, marks the layer's view as selected in the preview, and opens the menu panel that
 * matches the item's type with the updated item.
 */
suspend fun LayerEditorActivity.selectLayer(
    shouldShowLoading: Boolean,
    layerId: Int
) {
    if (shouldShowLoading) {
        // The 150 ms wait suspends without blocking the main thread. It applies only when
        // shouldShowLoading is true.
        delay(150L)
    }
    // A missing transform, item or copy returns before clearSelection, so the previous selection
    // stays untouched.
    val transformInfo = getLayerTransformInfo(layerId) ?: return
    val layerItem = findLayerItem(layerId) ?: return
    // Copy of the layer item carrying the current transform info.
    val updatedItem = EditorHelpers.copyLayerItem(layerItem, null, null, null, null, transformInfo, 239) ?: return
    // The old selection is cleared before the new view is marked.
    previewView.clearSelection()
    val view = previewView
    // Layer views are looked up by using the layer id as the view id. If no view matches, the
    // selection stays cleared but the menu panel still opens.
    val layerView = view.layerContainerView.findViewById<View>(layerId)
    if (layerView != null) {
        layerView.isSelected = true
        view.multiTouchListener.activeView = layerView
        view.highlightLayer(layerView)
        view.showLayerControls(layerView)
    }
    // Item types other than these three open no panel. Each matching panel is scrolled to the top,
    // so every selection starts at the top of its menu.
    when (updatedItem) {
        is EditorMenuBackgroundItem -> {
            showMenuPanel(shouldShowBackground = true)
            menuBinding.backgroundMenu.setItem(updatedItem)
            menuBinding.backgroundMenu.scrollView?.scrollTo(0, 0)
        }
        is EditorMenuImageItem -> {
            showMenuPanel(shouldShowImage = true)
            menuBinding.imageMenu.setItem(updatedItem)
            menuBinding.imageMenu.scrollView?.scrollTo(0, 0)
        }
        is EditorMenuTextItem -> {
            showMenuPanel(shouldShowText = true)
            menuBinding.textMenu.setItem(updatedItem)
            menuBinding.textMenu.scrollView?.scrollTo(0, 0)
        }
    }
}

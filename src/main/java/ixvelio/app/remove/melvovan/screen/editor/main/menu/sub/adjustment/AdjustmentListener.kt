package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import layers.EditorMenuItem

/** Receives the adjustments the adjustment menu sets on a layer. */
interface AdjustmentListener {
    fun applyAdjustments(layer: EditorMenuItem, newAdjusts: List<*>)
}

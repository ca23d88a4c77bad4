/*
 * Forwards adjustment changes for a layer to the editor as an ADJUST edit. Only the layer id and
 * the new adjustment list are passed; the rest stay at their defaults.
 */
package editor.callbacks;

import edits.EditType;

import java.util.List;

import layers.EditorMenuItem;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.AdjustmentListener;
import kotlin.jvm.internal.Intrinsics;

public final class LayerAdjustmentListener implements AdjustmentListener {
    public final LayerEditorActivity editor;

    public LayerAdjustmentListener(LayerEditorActivity layerEditorActivity) {
        this.editor = layerEditorActivity;
    }

    @Override
    public final void applyAdjustments(EditorMenuItem layer, List newAdjusts) {
        // Throws if newAdjusts is null, before any update reaches the editor.
        Intrinsics.checkNotNullParameter(newAdjusts, "newAdjusts");
        LayerEditorActivity.updateLayerDefault(
                this.editor,
                layer.getLayerId(), null, null, null, null,
                null, newAdjusts, EditType.ADJUST, null, null,
                830
        );
    }
}

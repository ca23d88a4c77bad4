/*
 * One click listener class serving several toolbar buttons, picked by the action given at
 * construction. Action 2 calls handleToolbarSecondaryClick. Actions 0, 1 and any other value call
 * handleToolbarClick.
 */
package editor.callbacks;

import android.view.View;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {

    public final LayerEditorActivity editor;
    public final int action;

    public ToolbarClickListener(LayerEditorActivity layerEditorActivity, int action) {
        this.action = action;
        this.editor = layerEditorActivity;
    }

    public final void onClick(View view) {
        int action = this.action;
        LayerEditorActivity layerEditorActivity = this.editor;
        switch (action) {
            case 0: {
                // Throws if the listener was built with a null editor.
                Intrinsics.checkNotNullParameter(layerEditorActivity, "this$0");
                layerEditorActivity.handleToolbarClick();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(layerEditorActivity, "this$0");
                layerEditorActivity.handleToolbarClick();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(layerEditorActivity, "this$0");
                layerEditorActivity.handleToolbarSecondaryClick();
                return;
            }
            // Any action other than 0, 1 or 2 ends here and behaves like the primary click.
            default: {
                Intrinsics.checkNotNullParameter(layerEditorActivity, "this$0");
                layerEditorActivity.handleToolbarClick();
                return;
            }
        }
    }
}

/*
 * A callback for a pad view: mode 0 invokes onBrushChange when it is set, and any other mode calls
 * IxveLioPadView.handlePadAction.
 */
package app.ui.feedback

import ixvelio.app.remove.customview.IxveLioPadView

class PadActionCallback(private val padView: IxveLioPadView, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> padView.onBrushChange?.invoke()
            else -> IxveLioPadView.handlePadAction(padView)
        }
    }
}

package ixvelio.app.remove.screen.removebg.editbackground

import ads.RewardedAds
import app.removebg.editor.BitmapCallbackHandler
import enhance.PaywallState
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** The enhance dialog's save; kind 1: the result editor, where a user who is not premium watches an ad first. */
class EditBackgroundCallback(private val owner: Any, private val kind: Int) : PaywallState {
    override fun onPurchaseState(isPremium: Boolean) {
        when (kind) {
            1 -> {
                val fragment = owner as RemoveBackgroundMainEditorFragment
                val handler = BitmapCallbackHandler(fragment, 7)
                if (isPremium) handler.invoke(true) else RewardedAds.show(fragment.requireActivity()) { handler.invoke(it) }
            }
            // Kind 3 (the layer editor): home opens on background removal and the editor finishes.
            3 -> editor.callbacks.EditorActionRunner(
                owner as ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity, 3
            ).invoke()
        }
    }
}

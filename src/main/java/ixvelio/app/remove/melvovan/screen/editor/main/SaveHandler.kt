package ixvelio.app.remove.melvovan.screen.editor.main

/** Lets the editor's save action through; showAd asks for a rewarded ad first, which the editor never does. */
class SaveHandler {
    fun execute(action: () -> Unit, showAd: Boolean) {
        action()
    }
}

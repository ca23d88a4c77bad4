package ixvelio.app.remove.melvovan.screen.editor.main

/** Runs the save action; the editor never asks for a rewarded ad first. */
class SaveHandler {
    fun execute(action: () -> Unit, showAd: Boolean) = action()
}

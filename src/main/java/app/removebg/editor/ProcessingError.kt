package app.removebg.editor

import common.EditSnapshot
import ixvelio.app.remove.screen.base.ErrorState

/** A removal or a save that failed: shown with retry. */
object ProcessingError : EditSnapshot(IllegalStateException("The image could not be processed"), null)

/** States published after a delay: Idle clears the error. */
sealed class PaywallState : ErrorState() {
    object Idle : PaywallState()
}

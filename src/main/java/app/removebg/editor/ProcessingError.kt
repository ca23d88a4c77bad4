/*
 * Defines a fixed processing-error snapshot and a sealed paywall state with an Idle case.
 */
package app.removebg.editor

import common.EditSnapshot
import ixvelio.app.remove.screen.base.ErrorState

object ProcessingError : EditSnapshot(IllegalStateException("The image could not be processed"), null)

sealed class PaywallState : ErrorState() {
    object Idle : PaywallState()
}

package common

import ixvelio.app.remove.screen.base.ErrorState

/** The result editor's error state: what failed, and the message shown with retry. */
open class EditSnapshot(val error: Throwable?, val message: String?) : ErrorState()

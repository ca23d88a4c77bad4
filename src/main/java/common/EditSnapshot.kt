package common

import ixvelio.app.remove.screen.base.ErrorState

/** An error shown with retry. */
open class EditSnapshot(val error: Throwable?, val message: String?) : ErrorState()

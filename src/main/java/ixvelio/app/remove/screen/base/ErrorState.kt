package ixvelio.app.remove.screen.base

import common.RemoveBackgroundMainEditorUiState

/** A screen's error state; this base value means no error is shown. */
open class ErrorState : RemoveBackgroundMainEditorUiState

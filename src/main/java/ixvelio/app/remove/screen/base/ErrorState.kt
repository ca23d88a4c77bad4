package ixvelio.app.remove.screen.base

import common.RemoveBackgroundMainEditorUiState

/** This base value: no error. */
open class ErrorState : RemoveBackgroundMainEditorUiState

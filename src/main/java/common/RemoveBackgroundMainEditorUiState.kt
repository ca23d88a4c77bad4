package common

/** The error side of the result editor's screen state: an EditSnapshot shows an error with retry. */
interface RemoveBackgroundMainEditorUiState

package app.ui.feedback

/** What the save button shows: LIMIT (free saves used), ENABLE (a mask to save), DISABLE (nothing to save). */
enum class SaveButtonState { LIMIT, ENABLE, DISABLE }

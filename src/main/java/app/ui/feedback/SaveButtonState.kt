/*
 * Three states of the save button: limit, enabled and disabled.
 */
package app.ui.feedback

enum class SaveButtonState { LIMIT, ENABLE, DISABLE }

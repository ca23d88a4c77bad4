/*
 * Four edit kinds; their ordinals run from ADD at 0 to AUTO_LIGHT at 3.
 */
package edits

enum class EditType { ADD, REPLACE, ADJUST, AUTO_LIGHT }

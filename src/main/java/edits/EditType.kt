package edits

/** The kind of a layer edit. */
enum class EditType { ADD, REPLACE, ADJUST, AUTO_LIGHT }

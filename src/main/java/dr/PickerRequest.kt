/*
 * Selects what MediaHelpers.openMedia does: open the file for viewing, or share it.
 */
package dr

enum class PickerRequest {
    VIEW,
    SHARE,
}

/*
 * Pairs each snack type with an opaque ARGB colour int.
 */
package snackbar

enum class SnackColor(val color: Int) {
    INFO(0xFF323232.toInt()),
    WARNING(0xFFF57C00.toInt())
}

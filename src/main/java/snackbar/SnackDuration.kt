package snackbar

/**
 * Gives the single snack duration, SHORT, as 2000 milliseconds.
 */
enum class SnackDuration(val millis: Long) { SHORT(2000L) }

package snackbar

/** How long a snack message stays before it dismisses itself. */
enum class SnackDuration(val millis: Long) {
    SHORT(2000L),
    LONG(3500L)
}

package snackbar

import android.graphics.Color

/** The kinds of snack message, each with its card colour. */
enum class SnackColor(val color: Int) {
    INFO(Color.parseColor("#FF323232")),
    SUCCESS(Color.parseColor("#FF2E7D32")),
    WARNING(Color.parseColor("#FFF57C00")),
    ERROR(Color.parseColor("#FFC62828"))
}

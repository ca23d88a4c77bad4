// Compose stand-ins (ui-unit is not on the class path): l_2 is LayoutDirection, b_2 is Density.
package p2

enum class l_2 { Ltr, Rtl }

interface b_2 {
    val density: Float
}

// Compose LayoutDirection (l_2) and Density (b_2) stand-ins (ui-unit not on the class path); they hand on to nothing.
package p2

enum class l_2 { Ltr, Rtl }

interface b_2 {
    val density: Float
}

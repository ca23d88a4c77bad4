// Compose's TextStyle (shrunk name c2.d0_2): the real one.
package c2

typealias d0_2 = androidx.compose.ui.text.TextStyle

// Compose's LayoutDirection (shrunk name p2.l_2) and Density (p2.b_2): the real ones.
package p2

typealias l_2 = androidx.compose.ui.unit.LayoutDirection

typealias b_2 = androidx.compose.ui.unit.Density

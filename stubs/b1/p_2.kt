// Compose's Modifier (shrunk name b1.p_2): the real one; b1.p_2 as a value is the empty Modifier.
package b1

typealias p_2 = androidx.compose.ui.Modifier

// Compose's Painter (shrunk name k1.b_2): the real one.
package k1

typealias b_2 = androidx.compose.ui.graphics.painter.Painter

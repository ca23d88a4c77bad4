// Compose stand-in for androidx.compose.ui.graphics.painter.Painter (shrunk name k1.b_2): the drawable
// it paints, by resource id. Nothing is handed on (no Compose library here).
package k1

class b_2(val id: Int)

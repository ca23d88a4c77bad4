// Compose stand-in for androidx.compose.ui.Modifier (shrunk name b1.p_2); the companion is the empty
// Modifier. Nothing is handed on (no Compose library here).
package b1

interface p_2 {
    companion object : p_2
}

// Compose stand-in for Modifier (shrunk name b1.p_2); the companion is the empty Modifier. Nothing is handed on.
package b1

interface p_2 {
    companion object : p_2
}

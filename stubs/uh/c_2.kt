// Shrunk library callback (library unknown): own interface with AppUtils' no-op b.
package uh

interface c_2 {
    fun b()
}

// Shrunk library callback (library unknown): own interface with AppUtils' no-op d.
package l6

interface l4_2 {
    fun d()
}

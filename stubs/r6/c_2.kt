// Shrunk library callback (library unknown): own interface with AppUtils' no-op f.
package r6

interface c_2 {
    fun f()
}

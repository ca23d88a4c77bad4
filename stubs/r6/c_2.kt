// Shrunk name of a library callback interface whose one no-argument member (f) AppUtils implements as a
// no-op; the library is not known, so this is an own interface that hands on to nothing.
package r6

interface c_2 {
    fun f()
}

// Shrunk name of a library callback interface whose one no-argument member (b) AppUtils implements as a
// no-op; the library is not known, so this is an own interface that hands on to nothing.
package uh

interface c_2 {
    fun b()
}

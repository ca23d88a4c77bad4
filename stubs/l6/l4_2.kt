// Shrunk name of a library callback interface whose one no-argument member (d) AppUtils implements as a
// no-op; the library is not known, so this is an own interface that hands on to nothing.
package l6

interface l4_2 {
    fun d()
}

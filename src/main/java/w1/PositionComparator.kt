// App comparator: orders (position, layer id) pairs by position.
package w1

class PositionComparator(private val tag: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = ((a as Pair<*, *>).first as Int).compareTo((b as Pair<*, *>).first as Int)
}

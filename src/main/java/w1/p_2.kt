// App comparator the shrinker merged under a library-looking name: orders (position, layer id) pairs by position.
package w1

import hk.j_2

class p_2(private val tag: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = ((a as j_2<*, *>).a as Int).compareTo((b as j_2<*, *>).a as Int)
}

// App comparator the shrinker merged under a library-looking name; tag 12 orders position pairs.
package w1

import hk.j_2

/** Orders (position, layer id) pairs by position. */
class p_2(private val tag: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        ((a as j_2<*, *>).a as Int).compareTo((b as j_2<*, *>).a as Int)
}

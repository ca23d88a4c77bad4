// Shrunk names of Guava's ImmutableList: i1_2 is a list of lists, n0_2 one list in it; o is
// ImmutableList.copyOf, to which it hands on.
package pd

import com.google.common.collect.ImmutableList

typealias i1_2 = ImmutableList<n0_2>

class n0_2(private val list: List<*>) : List<Any?> by list {
    companion object {
        @JvmStatic
        fun o(x: n0_2): ImmutableList<Any?> = ImmutableList.copyOf(x.list)
    }
}

// Shrunk Guava ImmutableList names: i1_2 a list of n0_2 lists; o hands on to ImmutableList.copyOf.
package pd

import com.google.common.collect.ImmutableList

typealias i1_2 = ImmutableList<n0_2>

class n0_2(private val list: List<*>) : List<Any?> by list {
    companion object {
        @JvmStatic
        fun o(x: n0_2): ImmutableList<Any?> = ImmutableList.copyOf(x.list)
    }
}

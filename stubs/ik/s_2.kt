// Stand-in for the shrunk name of kotlin.collections.CollectionsKt.first.
package ik

object s_2 {
    @JvmStatic
    fun E1(list: List<*>): Any? = list.first()
}

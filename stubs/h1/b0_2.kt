// Compose's LinearGradient brush (shrunk name h1.b0_2): an own copy, since the real constructor is internal and
// its start and end are private (AppUtils builds it from a List<*>, its test reads end); hands on to nothing.
package h1

class b0_2(@JvmField val colors: List<*>, @JvmField val start: Long, @JvmField val end: Long, @JvmField val tileMode: Int)

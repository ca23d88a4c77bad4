// Compose linear-gradient Brush stand-in (ui-graphics not on the class path); hands on to nothing.
package h1

class b0_2(@JvmField val colors: List<*>, @JvmField val start: Long, @JvmField val end: Long, @JvmField val tileMode: Int)

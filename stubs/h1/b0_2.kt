// Compose stand-in (ui-graphics is not on the class path): a linear gradient brush with its colours,
// start and end offsets (packed as com.bumptech.glide.c_2.o packs them) and tile mode.
package h1

class b0_2(@JvmField val colors: List<*>, @JvmField val start: Long, @JvmField val end: Long, @JvmField val tileMode: Int)

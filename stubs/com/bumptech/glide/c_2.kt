// Compose stand-in (misfiled under glide by the shrinker) for androidx.compose.ui.geometry.Offset(x, y):
// o packs the two floats into one Long as Offset does; x and y unpack them.
package com.bumptech.glide

object c_2 {
    @JvmStatic
    fun o(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun x(offset: Long): Float = Float.fromBits((offset shr 32).toInt())

    @JvmStatic
    fun y(offset: Long): Float = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
}

// Compose Offset stand-in (misfiled under glide): o packs x and y into a Long as Offset does.
package com.bumptech.glide

object c_2 {
    @JvmStatic
    fun o(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

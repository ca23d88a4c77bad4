// Compose's Offset(x, y) in compiled form, a packed long (shrunk name com.bumptech.glide.c_2.o, misfiled under
// glide): hands on to androidx.compose.ui.geometry.Offset, whose packed value only Java can read.
package com.bumptech.glide;

public final class c_2 {
    public static long o(float x, float y) {
        return androidx.compose.ui.geometry.OffsetKt.Offset(x, y);
    }
}

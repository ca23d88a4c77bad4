// Compose stand-in (ui-text is not on the class path) for TextStyle: the few values text layout needs;
// compared by value.
package c2

data class d0_2(val fontSize: Float = 14f, val lineHeight: Float = 20f)

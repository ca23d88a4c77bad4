// Compose TextStyle stand-in (ui-text not on the class path); hands on to nothing.
package c2

data class d0_2(val fontSize: Float = 14f)

// Compose stand-in for RoundedCornerShape (shrunk name e0.g_2), in percent. Nothing is handed on.
package e0

open class g_2(val percent: Int)

// Compose stand-in for androidx.compose.foundation.shape.RoundedCornerShape (shrunk name e0.g_2):
// the corner size in percent. Nothing is handed on (no Compose library here).
package e0

open class g_2(val percent: Int)

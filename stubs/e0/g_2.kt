// Compose's RoundedCornerShape (shrunk name e0.g_2): the real one.
package e0

typealias g_2 = androidx.compose.foundation.shape.RoundedCornerShape

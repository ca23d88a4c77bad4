// Compose's State (shrunk name p0.n3_2): the real androidx.compose.runtime.State.
package p0

typealias n3_2 = androidx.compose.runtime.State<Any?>

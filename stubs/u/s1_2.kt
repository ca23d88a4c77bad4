// Compose's MutatePriority (shrunk name u.s1_2): the real one.
package u

typealias s1_2 = androidx.compose.foundation.MutatePriority

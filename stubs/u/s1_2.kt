// Compose stand-in for androidx.compose.foundation.MutatePriority (shrunk name u.s1_2).
// Nothing is handed on (no Compose library here).
package u

enum class s1_2 { Default, UserInput, PreventUserInput }

// Compose stand-in for MutatePriority (shrunk name u.s1_2). Nothing is handed on.
package u

enum class s1_2 { PreventUserInput }

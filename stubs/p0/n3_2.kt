// Compose stand-in for androidx.compose.runtime.State (shrunk name p0.n3_2): a value holder read
// through value. Compose runtime is not on this build's class path (see p0.n_2), so nothing is handed on.
package p0

interface n3_2 {
    val value: Any?
}

// Stand-in for Compose's State (shrunk p0.n3_2); Compose runtime is not served, so nothing is handed on.
package p0

interface n3_2 {
    val value: Any?
}

// Shrunk name of Lifecycle.State.
package androidx.lifecycle

typealias q_2 = Lifecycle.State

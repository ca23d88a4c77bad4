// Shrunk name of AndroidX lifecycle's Lifecycle.State.
package androidx.lifecycle

typealias q_2 = Lifecycle.State

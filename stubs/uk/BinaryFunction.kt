// Stand-in name for a two-argument function, as a Koin definition takes it.
package uk

typealias BinaryFunction<A, B, R> = (A, B) -> R

// Stand-in for shrunk names merged by the shrinker: kotlinx delay, and kotlin.collections'
// throwIndexOverflow and listOf.
package com.facebook.internal

import kotlinx.coroutines.delay

object y_2 {
    @JvmStatic
    suspend fun R(timeMillis: Long) = delay(timeMillis)

    @JvmStatic
    fun b1(): Nothing = throw ArithmeticException("Index overflow has happened.")

    @JvmStatic
    fun <T> B0(elements: Array<out T>): List<T> = elements.asList()
}

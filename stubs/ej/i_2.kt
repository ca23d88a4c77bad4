// runJava: runs the app's Java coroutine bodies with the continuation and scope types they cast to.
package ej

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Calls a two-argument suspend body (a Java nk.i_2 or a Kotlin suspend function object) with arg,
 * handing it the continuation and scope types the Java bodies cast to.
 */
@Suppress("UNCHECKED_CAST")
suspend fun runJava(block: Any, arg: Any?): Any? = suspendCoroutineUninterceptedOrReturn { c ->
    (block as Function2<Any?, Any?, Any?>).invoke(ln.d0_2.of(arg), lk.f_2.of(c))
}

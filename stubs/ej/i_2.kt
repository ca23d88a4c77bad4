// Stand-in for the shrunk name of kotlinx.coroutines.BuildersKt (launch with its default mask,
// withContext). Both take the app's Java coroutine bodies (nk.i_2) as well as Kotlin suspend
// functions, and run them through runJava.
package ej

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calls a two-argument suspend body (a Java nk.i_2 or a Kotlin suspend function object) with arg,
 * handing it the continuation and scope types the Java bodies cast to.
 */
@Suppress("UNCHECKED_CAST")
suspend fun runJava(block: Any, arg: Any?): Any? = suspendCoroutineUninterceptedOrReturn { c ->
    (block as Function2<Any?, Any?, Any?>).invoke(ln.d0_2.of(arg), lk.f_2.of(c))
}

object i_2 {
    /** launch: bit 1 of mask leaves the context at its default. */
    @JvmStatic
    fun q0(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context) { runJava(block, this) }

    @JvmStatic
    suspend fun R0(context: CoroutineContext, block: Any): Any? = withContext(context) { runJava(block, this) }
}

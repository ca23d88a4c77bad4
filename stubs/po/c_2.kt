// Shrunk name of Okio's AsyncTimeout, whose queue fields are private in Okio: an own copy of the queue
// node (f next, g timeoutAt in System.nanoTime() terms) and its statics (l head, i the condition of
// lock, j IDLE_TIMEOUT_MILLIS, k IDLE_TIMEOUT_NANOS). Awaiting i needs lock held.
package po

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

open class c_2 {
    @JvmField
    var f: c_2? = null

    @JvmField
    var g: Long = 0L

    companion object {
        @JvmField
        val lock: ReentrantLock = ReentrantLock()

        @JvmField
        val i: Condition = lock.newCondition()

        @JvmField
        val j: Long = TimeUnit.SECONDS.toMillis(60)

        @JvmField
        val k: Long = TimeUnit.MILLISECONDS.toNanos(j)

        @JvmField
        var l: c_2? = null
    }
}

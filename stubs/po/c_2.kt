// Okio AsyncTimeout queue (private in Okio): own copy; f next, g timeoutAt (nanoTime), l head, i condition of lock, j/k idle timeout ms/ns.
package po

import java.util.concurrent.TimeUnit

open class c_2 {
    @JvmField var f: c_2? = null
    @JvmField var g = 0L

    companion object {
        @JvmField val lock = java.util.concurrent.locks.ReentrantLock()
        @JvmField val i = lock.newCondition()
        @JvmField val j = TimeUnit.SECONDS.toMillis(60)
        @JvmField val k = TimeUnit.MILLISECONDS.toNanos(j)
        @JvmField var l: c_2? = null
    }
}

/*
 * Returns wall-clock milliseconds since the epoch from System.currentTimeMillis.
 */
package time

object TimeSource {
    fun now() = System.currentTimeMillis()
}

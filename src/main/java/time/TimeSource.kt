package time

/** The wall clock, in milliseconds. */
object TimeSource {
    fun now(): Long = System.currentTimeMillis()
}

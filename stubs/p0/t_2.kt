// Compose stand-in for the runtime's internal updateChangedFlags (shrunk name p0.t_2.n): the same bit
// operations, since the original is internal.
package p0

object t_2 {
    private const val LOW = 0b001_001_001_001_001_001_001_001_001_001_0
    private const val HIGH = LOW shl 1

    /** Turns "different" (high) bits into "same" (low) bits for a restarted call. */
    @JvmStatic
    fun n(flags: Int): Int {
        val low = flags and LOW
        val high = flags and HIGH
        return (flags and (LOW or HIGH).inv()) or (low or (high shr 1)) or ((low shl 1) and high)
    }
}

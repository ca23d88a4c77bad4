// Compose stand-in for androidx.compose.runtime's internal updateChangedFlags (RecomposeScopeImpl.kt),
// shrunk to p0.t_2.n: the same bit operations, since the original is internal.
package p0

object t_2 {
    private const val changedLowBitMask = 0b001_001_001_001_001_001_001_001_001_001_0
    private const val changedHighBitMask = changedLowBitMask shl 1
    private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

    /** Turns "different" (high) bits into "same" (low) bits for a restarted call. */
    @JvmStatic
    fun n(flags: Int): Int {
        val lowBits = flags and changedLowBitMask
        val highBits = flags and changedHighBitMask
        return (flags and changedMask) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }
}

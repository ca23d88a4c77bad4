// DataStore CorruptionHandler stand-in (e is handleCorruption, not suspending); hands on to nothing.
package w3

interface b_2 {
    fun e(err: a_2): Any
}

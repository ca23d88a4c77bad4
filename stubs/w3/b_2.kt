// Shrunk name of DataStore's CorruptionHandler (e is handleCorruption, here not suspending). DataStore is
// not on the class path, so this is an own interface; it hands on to nothing.
package w3

interface b_2 {
    fun e(err: a_2): Any
}

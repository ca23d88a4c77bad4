// DataStore CorruptionException stand-in (DataStore not on the class path).
package w3

class a_2(message: String) : java.io.IOException(message)

// Shrunk name of DataStore's CorruptionException (an IOException). DataStore is not on the class path,
// so this is an own class.
package w3

import java.io.IOException

class a_2(message: String, cause: Throwable? = null) : IOException(message, cause)

// Shrunk name of Glide's Option.CacheKeyUpdater (a is update). Glide is not on the class path, so this
// is an own interface with the same member; it hands on to nothing.
package h9

import java.security.MessageDigest

interface j_2 {
    fun a(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest)
}

// Shrunk Glide Option.CacheKeyUpdater (Glide not on the class path): own interface.
package h9

import java.security.MessageDigest

interface j_2 {
    fun a(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest)
}

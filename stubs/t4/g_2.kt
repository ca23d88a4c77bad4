// Shrunk Media3 DecoderInputBuffer; b is its flags, written through to setFlags.
package t4

import androidx.media3.decoder.DecoderInputBuffer

open class g_2 : DecoderInputBuffer(BUFFER_REPLACEMENT_MODE_NORMAL) {
    var b = 0
        set(value) {
            field = value
            setFlags(value)
        }
}

// Shrunk name of Media3's DecoderInputBuffer (media3-decoder); b is its flags field, which writes
// through to Buffer.setFlags.
package t4

import androidx.media3.decoder.DecoderInputBuffer

open class g_2(bufferReplacementMode: Int = BUFFER_REPLACEMENT_MODE_NORMAL) : DecoderInputBuffer(bufferReplacementMode) {
    var b: Int = 0
        set(value) {
            field = value
            setFlags(value)
        }
}

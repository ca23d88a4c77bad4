// Shrunk Media3 SampleStream: c hands on to readData.
package c5

import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleStream
import t4.g_2

interface s_2 : SampleStream {
    fun c(holder: FormatHolder, buffer: g_2, flags: Int): Int

    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int {
        val shrunk = g_2()
        val result = c(formatHolder, shrunk, readFlags)
        buffer.setFlags(shrunk.b)
        return result
    }
}

// Shrunk name of Media3's PlayerMessage.Target (media3-exoplayer): h is handleMessage, to which it hands on.
package a5

import androidx.media3.exoplayer.PlayerMessage

interface v0_2 : PlayerMessage.Target {
    fun h(key: Int, value: Any?)

    override fun handleMessage(messageType: Int, message: Any?) = h(messageType, message)
}

// Shrunk Media3 PlayerMessage.Target: h hands on to handleMessage.
package a5

import androidx.media3.exoplayer.PlayerMessage

interface v0_2 : PlayerMessage.Target {
    fun h(key: Int, value: Any?)
    override fun handleMessage(messageType: Int, message: Any?) = h(messageType, message)
}

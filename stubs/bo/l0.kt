// Shrunk OkHttp Protocol: hands on to okhttp3.Protocol; a is its protocol string.
package bo

import okhttp3.Protocol

enum class l0(@JvmField val protocol: Protocol) {
    HTTP_1_0(Protocol.HTTP_1_0),
    HTTP_1_1(Protocol.HTTP_1_1),
    HTTP_2(Protocol.HTTP_2);

    val a: String get() = protocol.toString()
}

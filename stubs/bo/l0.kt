// Shrunk name of OkHttp's Protocol: each entry hands on to the okhttp3.Protocol of the same name; a is
// its protocol string (Protocol.toString()).
package bo

import okhttp3.Protocol

enum class l0(@JvmField val protocol: Protocol) {
    HTTP_1_0(Protocol.HTTP_1_0),
    HTTP_1_1(Protocol.HTTP_1_1),
    HTTP_2(Protocol.HTTP_2),
    H2_PRIOR_KNOWLEDGE(Protocol.H2_PRIOR_KNOWLEDGE),
    QUIC(Protocol.QUIC);

    val a: String get() = protocol.toString()
}

package t7

/** The network client the crop view model is built with. */
class NetworkClient

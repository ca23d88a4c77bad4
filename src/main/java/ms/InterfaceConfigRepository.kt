package ms

/** The interface configuration the stock-photo view model is built with. */
class InterfaceConfigRepository

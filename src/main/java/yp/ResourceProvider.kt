package yp

/** The resource source the background view model is built with. */
class ResourceProvider

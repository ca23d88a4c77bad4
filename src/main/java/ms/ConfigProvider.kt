package ms

/** The plan configuration source the paywall view model is built with. */
class ConfigProvider

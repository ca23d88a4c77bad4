package ms

/** Reader of the editor's configuration, bound in the app's Koin graph. */
class ConfigReader

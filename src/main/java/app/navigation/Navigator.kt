package app.navigation

/** The app's navigator, handed to every view model. */
class Navigator

package app.removebg.editor

/** An image file to load, as the result editor's image requests take it. */
class ImageLoadRequest(@JvmField val imagePath: String)

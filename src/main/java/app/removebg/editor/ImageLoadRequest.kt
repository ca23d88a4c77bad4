/*
 * Holds the path of an image to load, as a Java field.
 */
package app.removebg.editor

class ImageLoadRequest(@JvmField val imagePath: String)

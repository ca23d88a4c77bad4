package ixvelio.app.remove.data

/** A saved image: the file written. */
data class SaveImageResult(@JvmField val path: String)

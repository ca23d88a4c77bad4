/*
 * Holds a saved image's path; @JvmField exposes it to Java as a plain field.
 */
package ixvelio.app.remove.data

data class SaveImageResult(@JvmField val path: String)

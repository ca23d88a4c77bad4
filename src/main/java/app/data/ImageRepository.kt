/*
 * Holds only a context, exposed as a Java field.
 */
package app.data

import android.content.Context

class ImageRepository(@JvmField val context: Context)

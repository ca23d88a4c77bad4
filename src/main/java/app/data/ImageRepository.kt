package app.data

import android.content.Context

/** The images the result editor was opened with. */
class ImageRepository(@JvmField val context: Context)

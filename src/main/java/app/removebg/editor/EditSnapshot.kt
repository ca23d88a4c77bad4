/*
 * One history entry: the bitmap and mask file paths, optional bounds, and two nested stacks.
 */
package app.removebg.editor

import android.graphics.Rect
import java.util.Stack

class EditSnapshot(
    @JvmField val undoStack: Stack<Any?>,
    @JvmField val redoStack: Stack<Any?>,
    @JvmField val bitmapPath: String,
    @JvmField val maskBitmapPath: String,
    @JvmField val bounds: Rect?,
)

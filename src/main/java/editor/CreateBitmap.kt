package editor

import common.RemoveBackgroundMainEditorEvent

/** A new image reached the editor: the editor view creates its working bitmap. */
object CreateBitmap : RemoveBackgroundMainEditorEvent

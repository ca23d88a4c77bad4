package canvas

import common.RemoveBackgroundMainEditorEvent

/** The editor canvas is ready: the editor view model loads the image. */
object CanvasInit : RemoveBackgroundMainEditorEvent

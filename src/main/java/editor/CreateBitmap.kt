/*
 * A stateless singleton marking one kind of RemoveBackgroundMainEditorEvent, carrying no data.
 */
package editor

import common.RemoveBackgroundMainEditorEvent

object CreateBitmap : RemoveBackgroundMainEditorEvent

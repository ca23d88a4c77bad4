/*
 * A stateless singleton marking one kind of RemoveBackgroundMainEditorEvent, carrying no data.
 */
package canvas

import common.RemoveBackgroundMainEditorEvent

object CanvasInit : RemoveBackgroundMainEditorEvent

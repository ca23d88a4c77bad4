/*
 * Wraps one ResizeActivity result so it can be passed on as an event.
 */
package events

import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

data class ResizeEvent(val result: ResizeActivity.ResizeResult)

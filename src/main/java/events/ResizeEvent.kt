package events

import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

/** Posted by the layer editor once a resize has been applied. */
data class ResizeEvent(val result: ResizeActivity.ResizeResult)

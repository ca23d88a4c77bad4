package app.melvovan.home

import android.content.Intent
import androidx.fragment.app.Fragment
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/** Opens the layer editor with the template in "data" and the cut-out to place on it, if any. */
fun Fragment.openTemplateEditor(template: Template, cutout: RemovedImageData?) {
    startActivity(
        Intent(requireContext(), LayerEditorActivity::class.java).putExtra("data", template)
            .putExtra(LayerEditorActivity.KEY_CUTOUT, cutout)
    )
}

package app.melvovan.home

import android.content.Intent
import androidx.fragment.app.Fragment
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/** Opens the layer editor with the template in "data". */
fun Fragment.openTemplateEditor(template: Template) {
    startActivity(Intent(requireContext(), LayerEditorActivity::class.java).putExtra("data", template))
}

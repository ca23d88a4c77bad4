/*
 * View binding for the editor layout. It holds the root constraint layout and each child view as a
 * public Java field, and getRoot returns that root. The constructor takes views that have already
 * been found; it does no lookup or inflation itself. editorView and saveButton are second names
 * for vSnapPad and save, fixed at construction, so code using either name gets the same view
 * instance.
 */
package app.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView

class RemoveBackgroundBinding(
    private val rootView: ConstraintLayout,
    @JvmField val back: ImageButton,
    @JvmField val blockView: View,
    @JvmField val brushSize: View,
    @JvmField val btnCrop: ImageView,
    @JvmField val btnRefresh: ImageView,
    @JvmField val btnRetry: TextView,
    @JvmField val editBackground: MaterialButton,
    @JvmField val minimap: MiniMapImageView,
    @JvmField val preview: ImageButton,
    @JvmField val redo: ImageButton,
    @JvmField val save: SaveButton,
    @JvmField val slider: Slider,
    @JvmField val tabLayout: TabLayout,
    @JvmField val undo: ImageButton,
    @JvmField val vSnapPad: RemoveBackgroundEditorView,
) : ViewBinding {
    @JvmField
    val editorView: RemoveBackgroundEditorView = vSnapPad

    @JvmField
    val saveButton: SaveButton = save

    override fun getRoot(): ConstraintLayout = rootView
}

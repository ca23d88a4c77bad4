// Editor helpers: a layer item's masked copy, and collecting while a fragment's view is started.
package com.bumptech.glide

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object EditorHelpers {
    /** A layer item's copy: bit i of mask set means argument i keeps the item's value (only transformInfo, argument 4, is used). */
    @JvmStatic
    fun copyLayerItem(item: layers.EditorMenuItem, layerId: Int?, isLocked: Boolean?, isHidden: Boolean?, tag: String?, transformInfo: layers.TransformInfo?, mask: Int): layers.EditorMenuItem? =
        item.withTransformInfo(if (mask and 16 != 0 || transformInfo == null) item.transformInfo else transformInfo)

    /** Runs block while the fragment's view is started, again each time it starts. */
    @JvmStatic
    fun repeatWhileViewStarted(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
}

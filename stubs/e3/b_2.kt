// Stand-in for shrunk names of AndroidX lifecycle, viewbinding and paging helpers: viewModelScope,
// lifecycleScope, repeatOnLifecycle, ViewBindings.findChildViewById and cachedIn.
package e3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStarted
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBindings
import ej.runJava
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object b_2 {
    @JvmStatic
    fun H(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun E(owner: LifecycleOwner): LifecycleLauncher = LifecycleLauncher(owner)

    @JvmStatic
    suspend fun h0(owner: LifecycleOwner, state: Lifecycle.State, block: Any) {
        owner.repeatOnLifecycle(state) { runJava(block, this) }
    }

    @JvmStatic
    fun x(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun <T : Any> l(flow: Flow<PagingData<T>>, scope: CoroutineScope): Cached<PagingData<T>> = Cached(flow.cachedIn(scope))

    /** The owner's lifecycle scope; b runs a body once: at once if the owner is started, else when it starts. */
    class LifecycleLauncher(private val owner: LifecycleOwner) {
        fun b(block: Any): Job = owner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            owner.lifecycle.withStarted {}
            runJava(block, this)
        }
    }

    class Cached<T>(@JvmField val a: Flow<T>)
}

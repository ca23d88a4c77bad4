/*
 * Collects flow in owner's lifecycleScope only while the lifecycle is at least state. Collection
 * is cancelled when the lifecycle drops below state and restarts from the beginning when it
 * returns, and cancelling the returned job stops everything.
 */
package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> collectWithLifecycle(
    flow: Flow<T>,
    owner: LifecycleOwner,
    state: Lifecycle.State,
    block: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(state) {
        flow.collect { block(it) }
    }
}

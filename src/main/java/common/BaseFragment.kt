package common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.actions.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/** Base of the app's fragments: once the view exists, the state is bound, then the actions. */
abstract class BaseFragment : Fragment() {
    abstract val viewModel: BaseViewModel

    /** True while a flow started by launchInWithProgress runs. */
    val inProgress = MutableStateFlow(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindState()
        bindActions()
    }

    open fun bindState() {}

    open fun bindActions() {}

    /** Collects the flow in the fragment's scope, with inProgress set until it completes. */
    fun <T> Flow<T>.launchInWithProgress(): Job =
        onStart { inProgress.value = true }
            .onCompletion { inProgress.value = false }
            .launchIn(lifecycleScope)
}

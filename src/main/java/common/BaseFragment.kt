/*
 * Gives fragments a fixed setup order: once the view exists, bindState runs and then bindActions,
 * both empty hooks for subclasses to override. Flows can be started in the fragment's
 * lifecycleScope through launchInWithProgress, and every subclass must supply its view model.
 */
package common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.actions.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

abstract class BaseFragment : Fragment() {
    abstract val viewModel: BaseViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindState()
        bindActions()
    }

    open fun bindState() {}

    open fun bindActions() {}

    fun <T> Flow<T>.launchInWithProgress(): Job = launchIn(lifecycleScope)
}

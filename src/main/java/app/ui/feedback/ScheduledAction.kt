package app.ui.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** An action run once delayMillis have passed; cancelling the job first skips it. */
class ScheduledAction(val delayMillis: Long, val action: () -> Unit) {
    fun start(scope: CoroutineScope): Job = scope.launch(block = DelayedActionJob(this))
}

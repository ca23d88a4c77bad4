/*
 * Pairs a delay with an action; start launches DelayedActionJob for it in the given scope.
 */
package app.ui.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScheduledAction(val delayMillis: Long, val action: () -> Unit) {
    fun start(scope: CoroutineScope) = scope.launch(block = DelayedActionJob(this))
}

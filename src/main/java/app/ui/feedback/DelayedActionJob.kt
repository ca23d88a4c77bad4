/*
 * A coroutine body that suspends for owner.delayMillis and then runs owner.action, so cancelling
 * during the delay skips the action.
 */
package app.ui.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedActionJob(private val owner: ScheduledAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(owner.delayMillis)
        owner.action.invoke()
    }
}

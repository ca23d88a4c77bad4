package paywall

import billing.PlanItem
import kotlinx.coroutines.delay

/** Runs [onStart] for the plan, waits 500 ms, then runs [onDone]. */
class DelayedActionJob(
    private val onStart: (PlanItem) -> Unit,
    private val plan: PlanItem,
    private val onDone: () -> Unit,
) {
    suspend fun run() {
        onStart(plan)
        // onDone runs only after the 500 ms pause that follows onStart.
        delay(500L)
        onDone()
    }
}

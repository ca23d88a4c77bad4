package paywall

import billing.PlanItem

/** Per-plan click handler that passes [plan] to [action]. */
class PlanClickAction(private val action: (PlanItem) -> Unit, private val plan: PlanItem, private val index: Int) : () -> Unit {
    /**
     * Each button binds its own plan when constructed; index plays no part in the call.
     */
    override fun invoke() {
        action(plan)
    }
}

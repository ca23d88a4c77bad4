package plans

import ixvelio.app.remove.data.PremiumPlan

/** Orders remote-config plans by their order field. */
class PlanOrder(kind: Int) : Comparator<PremiumPlan> {
    override fun compare(a: PremiumPlan, b: PremiumPlan): Int = a.order.compareTo(b.order)
}

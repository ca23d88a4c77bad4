/*
 * Orders premium plans by their order value, smallest first, e.g. 1 before 3.
 */
package plans

import ixvelio.app.remove.data.PremiumPlan

class PlanOrder(kind: Int) : Comparator<PremiumPlan> {
    override fun compare(a: PremiumPlan, b: PremiumPlan) = a.order.compareTo(b.order)
}

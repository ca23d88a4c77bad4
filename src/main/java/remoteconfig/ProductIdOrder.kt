/*
 * Sorts plans by the position of their product id in ids; unlisted ids give -1 and so come first.
 */
package remoteconfig

import billing.PlanItem

class ProductIdOrder(private val ids: List<String>, kind: Int) : Comparator<PlanItem> {
    override fun compare(a: PlanItem, b: PlanItem) = ids.indexOf(a.productId()).compareTo(ids.indexOf(b.productId()))
}

package remoteconfig

import billing.PlanItem

/** Orders products as their ids stand in [productIds]. */
class ProductIdOrder(private val productIds: List<String>, kind: Int) : Comparator<PlanItem> {
    override fun compare(a: PlanItem, b: PlanItem): Int =
        productIds.indexOf(a.productId()).compareTo(productIds.indexOf(b.productId()))
}

package billing

import com.android.billingclient.api.ProductDetails
import ixvelio.app.remove.data.PremiumPlan

/** A store product with the remote-config plan it is offered as. */
data class PlanItem(val details: ProductDetails, val plan: PremiumPlan?) {
    fun productId() = details.productId

    /** Only a yearly plan shows the yearly toggle. */
    fun supportsToggle() = details.billingPeriod == "P1Y"
}

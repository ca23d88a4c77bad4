package billing

import com.android.billingclient.api.ProductDetails
import ixvelio.app.remove.data.PremiumPlan

/** A store product with the remote-config plan it is offered as. */
data class PlanItem(val details: ProductDetails, val plan: PremiumPlan?) {
    fun productId(): String = details.productId

    /** Only a yearly product can be shown as yearly with its monthly savings. */
    fun supportsToggle(): Boolean = details.billingPeriod == "P1Y"
}

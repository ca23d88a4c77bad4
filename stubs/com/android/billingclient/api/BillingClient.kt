// Stand-in for Play Billing (not served here). It answers unpaid: it connects, but holds no
// purchases and no products unless a test's own call sets them. Nothing in the app sets them.
package com.android.billingclient.api

/** A product as the billing service describes it. */
data class ProductDetails(val productId: String, val name: String, val formattedPrice: String, val priceMicros: Long, val billingPeriod: String?)

object BillingClient {
    @Volatile var purchases: List<Purchase> = emptyList()
    @Volatile var products: List<ProductDetails> = emptyList()
    @Volatile var available: Boolean = true

    fun startConnection(): Boolean = available

    fun queryPurchases(): List<Purchase> = purchases

    fun queryProductDetails(productIds: Collection<String>): List<ProductDetails> =
        products.filter { it.productId in productIds }

    /** Test hook: a test sets what the store holds, and reset() puts it back to unpaid. */
    fun reset() {
        purchases = emptyList(); products = emptyList(); available = true
    }
}

/*
 * A one-method callback that receives whether the user is premium; a lambda can implement it.
 */
package enhance

fun interface PaywallState {
    fun onPurchaseState(isPremium: Boolean)
}

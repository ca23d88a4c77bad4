/*
 * Gives a resource id for each of the five PopupConfig parts, so none of them returns null.
 */
package popup

import ixvelio.app.remove.R

class PremiumPopup : PopupConfig {
    override fun buttonTextRes() = R.string.popup_premium_button
    override fun iconRes() = R.drawable.ic_image_place_holder
    override fun secondaryTextRes() = R.string.common_close
    override fun titleRes() = R.string.popup_premium_title
    override fun bodyRes() = R.string.popup_premium_body
}

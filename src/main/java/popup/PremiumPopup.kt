package popup

import ixvelio.app.remove.R

/** The popup offering premium; its button opens the paywall. */
class PremiumPopup : PopupConfig {
    override fun buttonTextRes(): Int? = R.string.popup_premium_button
    override fun iconRes(): Int? = R.drawable.ic_image_place_holder
    override fun secondaryTextRes(): Int? = R.string.common_close
    override fun titleRes(): Int? = R.string.popup_premium_title
    override fun bodyRes(): Int? = R.string.popup_premium_body
}

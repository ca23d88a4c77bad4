package popup

/** A popup's resource ids; null leaves that part out. */
interface PopupConfig {
    fun buttonTextRes(): Int?
    fun iconRes(): Int?
    fun secondaryTextRes(): Int?
    fun titleRes(): Int?
    fun bodyRes(): Int?
}

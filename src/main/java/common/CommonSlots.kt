package common

/** Content of the common (close) icon button. */
object CommonSlots {
    val buttonContent: (p0.n_2, Int) -> Unit = { composer, _ -> composer.node("Icon", "Close") }
}

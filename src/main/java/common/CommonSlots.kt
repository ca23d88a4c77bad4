package common

object CommonSlots {
    val buttonContent: (p0.n_2, Int) -> Unit = { c, _ -> c.node("Icon", "Close") }
}

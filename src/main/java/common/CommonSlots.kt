package common

import androidx.compose.material3.Text

object CommonSlots {
    val buttonContent: (p0.n_2, Int) -> Unit = p0.compiled { Text("Close") }
}

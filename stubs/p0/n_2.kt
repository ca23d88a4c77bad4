// Compose's Composer (shrunk name p0.n_2): the real androidx.compose.runtime.Composer. compiled() is own: it
// gives a composable lambda in its compiled form, (Composer, changed) -> Unit, for shims handed a composer.
package p0

import androidx.compose.runtime.Composable

typealias n_2 = androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun compiled(content: @Composable () -> Unit) = content as (n_2, Int) -> Unit

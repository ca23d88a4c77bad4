// Own helper: compiled() gives a composable lambda in its compiled form, (Composer, changed) -> Unit, for shims
// handed a composer.
package p0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun compiled(content: @Composable () -> Unit) = content as (Composer, Int) -> Unit

// Compose's LinearGradient brush (shrunk name h1.b0_2): an own copy, since the real constructor is internal and
// its start and end are private (AppUtils builds it from a List<*>, its test reads end); hands on to nothing.
package h1

import androidx.compose.ui.geometry.Offset

class b0_2(@JvmField val colors: List<*>, val start: Offset, val end: Offset, @JvmField val tileMode: Int)

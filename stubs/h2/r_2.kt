// Compose's FontFamily.Resolver (shrunk name h2.r_2): the real one.
package h2

typealias r_2 = androidx.compose.ui.text.font.FontFamily.Resolver

// Compose stand-in (ui-text is not on the class path) for FontFamily.Resolver; compared by identity only.
package h2

interface r_2

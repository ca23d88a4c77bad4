// Compose FontFamily.Resolver stand-in (ui-text not on the class path); compared by identity, hands on to nothing.
package h2

interface r_2

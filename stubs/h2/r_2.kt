// Compose FontFamily.Resolver stand-in; compared by identity.
package h2

interface r_2

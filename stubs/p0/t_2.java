// Compose runtime's updateChangedFlags (shrunk name p0.t_2.n): Kotlin-internal, so Kotlin cannot call it,
// but it is a public static in RecomposeScopeImplKt, so Java hands on to it.
package p0;

public final class t_2 {
    public static int n(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

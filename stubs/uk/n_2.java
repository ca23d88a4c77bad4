// Stand-in for the shrunk name of kotlin.jvm.functions.Function2.
package uk;

public interface n_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}

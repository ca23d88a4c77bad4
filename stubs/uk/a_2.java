// Stand-in for the shrunk name of kotlin.jvm.functions.Function0.
package uk;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}

// Stand-in for the shrunk name of kotlin.jvm.functions.Function2 (of Objects: the Java bodies implement it raw).
package uk;

public interface n_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}

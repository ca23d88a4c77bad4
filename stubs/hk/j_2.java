// Stand-in for the shrunk name of kotlin.Pair, whose fields Java reads as a and b.
package hk;

import java.util.Objects;

public final class j_2<A, B> {
    public final A a;
    public final B b;

    public j_2(A a, B b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && Objects.equals(a, ((j_2<?, ?>) other).a) && Objects.equals(b, ((j_2<?, ?>) other).b);
    }

    @Override
    public int hashCode() { return Objects.hash(a, b); }

    @Override
    public String toString() { return "(" + a + ", " + b + ")"; }
}

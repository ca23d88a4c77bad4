// Stand-in for the shrunk name of kotlin.Unit: Java lambdas return it as their ignored result.
package hk;

public final class a0_2 {
    public static final a0_2 a = new a0_2();

    private a0_2() {}

    @Override
    public String toString() { return "kotlin.Unit"; }
}

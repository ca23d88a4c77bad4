// Stand-in for the shrunk name of kotlin.Result: exceptionOrNull of a boxed result.
package hk;

public final class l_2 {
    private l_2() {}

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}

// Stand-in for the shrunk name of timber.log.Timber.Forest; f logs an error.
package gt;

public final class c_2 {
    public static final c_2 a = new c_2();

    private c_2() {}

    public void f(Throwable error) { timber.log.Timber.e(error); }
}

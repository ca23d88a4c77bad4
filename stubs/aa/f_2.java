// Stand-in for the shrunk name of kotlin.ResultKt: throwOnFailure and createFailure.
package aa;

import kotlin.ResultKt;

public final class f_2 {
    private f_2() {}

    public static void l(Object result) { ResultKt.throwOnFailure(result); }

    public static Object i(Throwable error) { return ResultKt.createFailure(error); }
}

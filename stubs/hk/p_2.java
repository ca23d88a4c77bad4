// Stand-in for the shrunk name of kotlin.jvm.internal.Intrinsics; each member hands on to it.
package hk;

import kotlin.jvm.internal.Intrinsics;

public final class p_2 {
    private p_2() {}

    public static void h(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void e(Object value) { Intrinsics.checkNotNull(value); }

    public static void Q(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
}

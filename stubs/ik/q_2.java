// Stand-in for the shrunk name of kotlin.collections.CollectionsKt.sortWith.
package ik;

import java.util.Comparator;
import java.util.List;

public final class q_2 {
    private q_2() {}

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void k1(List list, Comparator comparator) { kotlin.collections.CollectionsKt.sortWith(list, comparator); }
}

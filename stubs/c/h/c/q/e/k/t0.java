// Thin class for the shrunk name c.h.c.q.e.k.t0: Kotlin runtime helpers the shrinker moved into
// this class (kotlin.collections.CollectionsKt and kotlin.comparisons.ComparisonsKt), under the
// shrunk member names the code calls.
package c.h.c.q.e.k;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class t0 {
    private t0() {
    }

    /** CollectionsKt.listOf(element): an immutable list of one element. */
    public static <T> List<T> N(T element) {
        return CollectionsKt.listOf(element);
    }

    /** CollectionsKt.sortWith(MutableList, Comparator): sorts the list in place. */
    public static <T> void m0(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    /** ComparisonsKt.compareValues(a, b): nulls first, then natural order. */
    public static <T extends Comparable<?>> int q(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}

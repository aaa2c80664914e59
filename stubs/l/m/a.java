// Thin class for the shrunk name l.m.a: Kotlin's kotlin.collections.CollectionsKt (a final
// facade), under the shrunk member names the code calls.
package l.m;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class a {
    private a() {
    }

    /** CollectionsKt.contains(Iterable, element). */
    public static <T> boolean a(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** CollectionsKt.listOf(vararg elements). */
    @SafeVarargs
    public static <T> List<T> d(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** CollectionsKt.sortedWith(Iterable, Comparator). */
    public static <T> List<T> f(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}

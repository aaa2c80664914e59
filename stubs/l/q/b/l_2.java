// Thin interface for the shrunk name l.q.b.l_2: Kotlin's kotlin.jvm.functions.Function1. The code
// implements its invoke under the shrunk name d (the erased bridge, taking and giving Object).
package l.q.b;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
    Object d(Object p1);

    @Override
    @SuppressWarnings("unchecked")
    default R invoke(P1 p1) {
        return (R) d(p1);
    }
}

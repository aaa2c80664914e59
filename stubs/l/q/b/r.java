// Thin interface for the shrunk name l.q.b.r: Kotlin's kotlin.jvm.functions.Function4. The code
// implements its invoke under the shrunk name e.
package l.q.b;

import kotlin.jvm.functions.Function4;

public interface r<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
    R e(P1 p1, P2 p2, P3 p3, P4 p4);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3, P4 p4) {
        return e(p1, p2, p3, p4);
    }
}

// Thin interface for the shrunk name l.q.b.a: Kotlin's kotlin.jvm.functions.Function0.
package l.q.b;

import kotlin.jvm.functions.Function0;

public interface a<R> extends Function0<R> {
}

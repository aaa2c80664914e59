// Thin class for the shrunk name l.q.c.h_2: Kotlin's kotlin.jvm.internal.Lambda (the base of
// compiled lambdas, taking the arity).
package l.q.c;

import kotlin.jvm.internal.Lambda;

public abstract class h_2<R> extends Lambda<R> {
    public h_2(int arity) {
        super(arity);
    }
}

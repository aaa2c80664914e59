// Thin class for the shrunk name l.q.c.n_2: Kotlin's kotlin.jvm.internal.Ref.ObjectRef, a
// mutable holder that lambdas share. ObjectRef is final, so this mirrors it: the code reads and
// writes the shrunk field g; Kotlin code reads it through ObjectRef's own name, element.
package l.q.c;

import java.io.Serializable;

public final class n_2<T> implements Serializable {
    /** ObjectRef.element. */
    public T g;

    public T getElement() {
        return g;
    }

    public void setElement(T element) {
        this.g = element;
    }

    @Override
    public String toString() {
        return String.valueOf(g);
    }
}

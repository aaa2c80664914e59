// Thin class for the shrunk name l.q.c.o: Kotlin's kotlin.jvm.internal.Reflection.
package l.q.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class o extends Reflection {
    /** Reflection.getOrCreateKotlinClass. */
    @SuppressWarnings("unchecked")
    public static <T> KClass<T> a(Class<T> javaClass) {
        return (KClass<T>) Reflection.getOrCreateKotlinClass(javaClass);
    }
}

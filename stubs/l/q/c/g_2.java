// Thin class for the shrunk name l.q.c.g_2: Kotlin's kotlin.jvm.internal.Intrinsics, under the
// shrunk member names the code calls. Intrinsics has a private constructor, so this hands on by
// static calls.
package l.q.c;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    private g_2() {
    }

    /** Intrinsics.checkParameterIsNotNull. */
    public static void f(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    /** Intrinsics.checkExpressionValueIsNotNull. */
    public static void b(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** Intrinsics.throwNpe. */
    public static void j() {
        Intrinsics.throwNpe();
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void k(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}

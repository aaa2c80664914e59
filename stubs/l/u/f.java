// Thin class for the shrunk name l.u.f: Kotlin's kotlin.text.StringsKt (a final facade), under
// the shrunk member names the code calls. The int argument before the end is the default mask of
// the compiled "$default" form: a set bit means that parameter takes its default value.
package l.u;

import java.util.List;

import kotlin.text.StringsKt;

public final class f {
    private f() {
    }

    /** StringsKt.equals(String?, String?, ignoreCase). */
    public static boolean b(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** StringsKt.contains(CharSequence, CharSequence, ignoreCase = false), "$default" form. */
    public static boolean c(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** StringsKt.replace(String, String, String, ignoreCase = false), "$default" form. */
    public static String o(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /**
     * StringsKt.split(CharSequence, vararg String, ignoreCase = false, limit = 0), "$default"
     * form.
     */
    public static List<String> p(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}

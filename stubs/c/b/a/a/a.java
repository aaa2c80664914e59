// Thin class for the shrunk name c.b.a.a.a: code the shrinker outlined from several call sites
// into one class (a StringBuilder start, a snapshot child read as text, the activity's default
// view-model factory), each handing on to the real classes.
package c.b.a.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.DataSnapshot;

import kotlin.jvm.internal.Intrinsics;

public final class a {
    private a() {
    }

    /** new StringBuilder().append(text): the start of a string concatenation. */
    public static StringBuilder q(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /**
     * String.valueOf(snapshot.child(key).getValue()), with Kotlin's not-null check of the child
     * under the source text it came from (e.g. "vid.child(\"name\")").
     */
    public static String e(DataSnapshot snapshot, String key, String expression) {
        DataSnapshot child = snapshot.child(key);
        Intrinsics.checkExpressionValueIsNotNull(child, expression);
        return String.valueOf(child.getValue());
    }

    /** fragment.requireActivity().getDefaultViewModelProviderFactory(), with the not-null checks. */
    public static ViewModelProvider.Factory C(Fragment fragment, String activityExpression, String factoryExpression) {
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, activityExpression);
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory, factoryExpression);
        return factory;
    }
}

// Thin class for the shrunk name h.a.a.a.a: top-level Kotlin functions of AndroidX that the
// shrinker merged into one class: fragment-ktx's FragmentViewModelLazyKt.createViewModelLazy and
// navigation's Navigation.findNavController(View).
package h.a.a.a;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class a {
    private a() {
    }

    /**
     * createViewModelLazy(fragment, class, storeProducer, factoryProducer); a null factory
     * producer means the fragment's default factory.
     */
    public static <VM extends ViewModel> Lazy<VM> v(Fragment fragment, KClass<VM> viewModelClass,
            Function0<? extends ViewModelStore> storeProducer,
            Function0<? extends ViewModelProvider.Factory> factoryProducer) {
        return FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer, factoryProducer);
    }

    /** Navigation.findNavController(view). */
    public static NavController z(View view) {
        return Navigation.findNavController(view);
    }
}

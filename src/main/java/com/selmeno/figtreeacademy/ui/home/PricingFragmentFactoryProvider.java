/*
 * Supplies the hosting activity's default ViewModel factory to PricingFragment's lazy view model,
 * so MainViewModel is built the same way it is for that activity.
 */
package com.selmeno.figtreeacademy.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PricingFragmentFactoryProvider extends Lambda<ViewModelProvider.Factory>
        implements Function0<ViewModelProvider.Factory> {
    public final Fragment fragment;

    public PricingFragmentFactoryProvider(Fragment fragment) {
        // Zero is the arity of this no-argument Kotlin function.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // requireActivity throws unless the fragment is attached, so invoke must run after
        // attachment.
        FragmentActivity activity = fragment.requireActivity();
        return activity.getDefaultViewModelProviderFactory();
    }
}

/*
 * Supplies the hosting activity's ViewModelStore to PricingFragment's lazy view model, which makes
 * the MainViewModel it gets shared at activity scope.
 */
package com.selmeno.figtreeacademy.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PricingFragmentStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Fragment fragment;

    public PricingFragmentStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelStore invoke() {
        // Throws unless the fragment is attached to an activity at the time of the call.
        FragmentActivity activity = fragment.requireActivity();
        return activity.getViewModelStore();
    }
}

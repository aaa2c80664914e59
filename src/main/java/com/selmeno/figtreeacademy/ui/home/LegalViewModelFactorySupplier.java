/*
 * Supplies the ViewModelProvider.Factory for LegalFragment's lazy FlagViewModel by returning the
 * host activity's default factory, so the view model is built as the activity would build it. It
 * runs when the lazy value is resolved, and requireActivity throws IllegalStateException if the
 * fragment is not attached then.
 */
package com.selmeno.figtreeacademy.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LegalViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final Fragment fragment;

    public LegalViewModelFactorySupplier(Fragment fragment) {
        // Arity 0, matching Function0's empty parameter list.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory,
                "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}

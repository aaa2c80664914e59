/*
 * Supplies the ViewModelStore for LegalFragment's lazy FlagViewModel by returning the host
 * activity's store. This scopes the view model to the activity, so a value posted from the dialog
 * reaches the activity's observers. requireActivity throws IllegalStateException if the fragment
 * is detached when the lazy value is resolved.
 */
package com.selmeno.figtreeacademy.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LegalViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Fragment fragment;

    @Override
    public ViewModelStore invoke() {
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore,
                "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public LegalViewModelStoreSupplier(Fragment fragment) {
        // Arity 0, matching Function0's empty parameter list.
        super(0);
        this.fragment = fragment;
    }
}

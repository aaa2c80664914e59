/*
 * A zero-argument producer of a ViewModelStore whose meaning depends on kind, so one class serves
 * both an activity-scoped and a fragment-scoped lookup. The owner field's type varies with kind,
 * and each branch casts it as that kind needs.
 */
package com.selmeno.figtreeacademy.ui.admin;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 returns the hosting activity's store. kind 1 calls owner as a producer and returns the
 * store of what it yields. Any other kind throws.
 */
public final class ScheduleStoreLookup extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    @Override
    public final Object invoke() {
        ViewModelStore store;
        switch (this.kind) {
            case 0:
                // Kind 0 needs owner to be a Fragment; any other type fails this cast with a
                // ClassCastException.
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                // Throws with the given expression text if the result is null.
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                store = activity.getViewModelStore();
                Intrinsics.checkExpressionValueIsNotNull(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                // Kind 1 needs owner to be a Function0 whose result is a ViewModelStoreOwner, such
                // as ScheduleOwnerLookup's fragment; the producer runs on every invoke.
                store = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
                Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
                return store;
            default:
                // Throwing null raises a NullPointerException.
                throw null;
        }
    }

    public ScheduleStoreLookup(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}

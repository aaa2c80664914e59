/*
 * A zero-argument producer that returns the fragment it was given, to serve as the owner that
 * ScheduleStoreLookup's kind 1 asks for a ViewModelStore.
 */
package com.selmeno.figtreeacademy.ui.admin;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Yields the fragment itself, so kind 1 resolves to the fragment's own store.
 */
public final class ScheduleOwnerLookup extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public ScheduleOwnerLookup(Fragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }
}

/*
 * A zero-argument Kotlin producer that returns the hosting activity's default ViewModel factory
 * when invoked; requireActivity throws if the fragment has no activity at that moment.
 */
package com.selmeno.figtreeacademy.ui.admin;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's default factory, to match the activity store chosen with kind 0.
 */
public final class ScheduleFactoryLookup extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public ScheduleFactoryLookup(Fragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }
}

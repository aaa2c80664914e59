package com.selmeno.figtreeacademy.ui.admin;

import androidx.fragment.app.Fragment;

import l.q.b.a;
import l.q.c.h_2;

/**
 * Supplies the activity's default factory, to match the activity store chosen with kind 0.
 */
public final class ScheduleFragment$FactoryLookup extends h_2 implements a {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return c.b.a.a.a.C(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
    }

    public ScheduleFragment$FactoryLookup(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

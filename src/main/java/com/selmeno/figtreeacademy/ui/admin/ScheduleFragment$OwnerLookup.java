package com.selmeno.figtreeacademy.ui.admin;

import androidx.fragment.app.Fragment;

import l.q.b.a;
import l.q.c.h_2;

/**
 * Yields the fragment itself, so kind 1 resolves to the fragment's own store.
 */
public final class ScheduleFragment$OwnerLookup extends h_2 implements a {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public ScheduleFragment$OwnerLookup(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

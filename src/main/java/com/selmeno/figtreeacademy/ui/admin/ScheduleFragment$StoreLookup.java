package com.selmeno.figtreeacademy.ui.admin;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import l.q.b.a;
import l.q.c.g_2;
import l.q.c.h_2;

/**
 * kind 0 returns the hosting activity's store. kind 1 calls owner as a producer and returns the
 * store of what it yields. Any other kind throws.
 */
public final class ScheduleFragment$StoreLookup extends h_2 implements a {
    public final int kind;
    public final Object owner;

    @Override
    public final Object invoke() {
        ViewModelStore store;
        switch (this.kind) {
            case 0:
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                g_2.b(activity, "requireActivity()");
                store = activity.getViewModelStore();
                g_2.b(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                store = ((ViewModelStoreOwner) ((a) this.owner).invoke()).getViewModelStore();
                g_2.b(store, "ownerProducer().viewModelStore");
                return store;
            default:
                throw null;
        }
    }

    public ScheduleFragment$StoreLookup(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}

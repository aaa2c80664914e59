/*
 * Handles a tap on a form row in ChooseFormFragment's list. It plays a shake animation on the
 * tapped view and hands the item, the view and this handler to ConfirmFormAnimationCallback, which
 * runs when the animation ends.
 */
package com.selmeno.figtreeacademy.ui.home;

import android.view.View;

import app.adapter.FormItem;
import app.home.callbacks.ConfirmFormAnimationCallback;
import com.mikepenz.fastadapter.IAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FormItemClickHandler extends Lambda<Boolean> implements Function4<View, IAdapter<FormItem>, FormItem, Integer, Boolean> {
    public final ChooseFormFragment fragment;

    @Override
    public Boolean invoke(View view, IAdapter<FormItem> adapter, FormItem item, Integer position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The next step is deferred to the animation's end callback, so it happens only after the
        // shake finishes.
        YoYo.with(Techniques.Shake).onEnd(new ConfirmFormAnimationCallback(this, item, view))
                .playOn(view);
        // Returning false reports the click as not consumed by this listener.
        return Boolean.FALSE;
    }

    public FormItemClickHandler(ChooseFormFragment fragment) {
        // The 4 given to Lambda is the function's arity, matching Function4's four parameters.
        super(4);
        this.fragment = fragment;
    }
}

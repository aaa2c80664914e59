/*
 * Supplies one shared YoYo animator callback whose call method does nothing, for animations that
 * require a callback.
 */
package app.adapter;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

public final class NoOpAnimatorCallback implements YoYo.AnimatorCallback {
    public static final app.adapter.NoOpAnimatorCallback INSTANCE = new NoOpAnimatorCallback();

    @Override
    public final void call(Animator animator) {
    }
}
